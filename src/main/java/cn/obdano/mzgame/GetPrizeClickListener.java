package cn.obdano.mzgame;

import android.view.View;

final class GetPrizeClickListener
  implements View.OnClickListener
{
  final GameHallActivity activity;

  GetPrizeClickListener(GameHallActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(View view)
  {
	// No click sound here, unlike the hall's other buttons.
	GameHallActivity.showPrizeDialog(this.activity);
  }
}
