package cn.obdano.mzgame;

import android.view.View;

final class RefreshHallClickListener
  implements View.OnClickListener
{
  final GameHallActivity activity;

  RefreshHallClickListener(GameHallActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(View paramView)
  {
	// No click sound here, unlike HallRefreshClickListener.
	GameHallActivity.showPrizeDialog(this.activity);
  }
}
