package cn.obdano.mzgame;

import android.view.View;
import cn.obdano.mzgame.common.AppContext;

final class GameStartClickListener
  implements View.OnClickListener
{
  final GameActivity activity;

  GameStartClickListener(GameActivity paramGameActivity)
  {
    this.activity = paramGameActivity;
  }

  public final void onClick(View paramView)
  {
    // Does nothing when the player has no seat (-1) or the seat's state is not 0.
    int i = this.activity.getMyChairIndex();
    if ((i == -1) || (this.activity.chairStates[i] != 0))
      return;
    if (!SoundManager.ilbcBusy)
      SoundManager.playButton(this.activity);
    GameActivity.access$4600(this.activity, "正在加载游戏，请稍候...");
    this.activity.readyTimer.start();
    this.activity.clockView.setTime("15");
    this.activity.clockView.start();
    this.activity.toolPanel.setVisibility(8);
    this.activity.resetTable();
    // Clears and hides all four hands before the new game is prepared.
    for (int j = 0; j < 4; j++)
    {
      ((CardView)this.activity.cardViews.get(j)).clearCards();
      ((CardView)this.activity.cardViews.get(j)).setVisibility(8);
    }
    this.activity.prepareGame();
    // The server is told last, after the table is reset locally.
    AppContext.getInstance().getConnection().send("123");
  }
}
