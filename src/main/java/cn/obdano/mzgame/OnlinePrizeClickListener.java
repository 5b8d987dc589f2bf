/*
 * Asks the game connection for the online prize when clicked.
 */
package cn.obdano.mzgame;

import android.view.View;
import cn.obdano.mzgame.common.AppContext;

final class OnlinePrizeClickListener
  implements View.OnClickListener
{
  final GameActivity activity;

  OnlinePrizeClickListener(GameActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(View view)
  {
    // This is only the request; nothing on screen changes in this method.
    AppContext.getInstance().getGameConnection().requestOnlinePrize();
  }
}
