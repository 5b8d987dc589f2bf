package cn.obdano.mzgame;

import android.view.View;
import cn.obdano.mzgame.common.AppContext;

final class GameRankClickListener
  implements View.OnClickListener
{
  final GameActivity activity;

  GameRankClickListener(GameActivity paramGameActivity)
  {
    this.activity = paramGameActivity;
  }

  /**
   * Sends the rank request on the shared connection; nothing local changes.
   */
  public final void onClick(View paramView)
  {
    AppContext.getInstance().getGameConnection().requestReady();
  }
}
