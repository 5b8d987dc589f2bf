package cn.obdano.mzgame;

import android.view.View;

final class HallRefreshClickListener
  implements View.OnClickListener
{
  final GameHallActivity activity;

  HallRefreshClickListener(GameHallActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(View paramView)
  {
    SoundManager.playButton(this.activity);
    // The wait dialog is dismissed before the connection refresh begins.
    this.activity.waitDialog.dismiss();
    this.activity.connectionManager.disconnect();
  }
}
