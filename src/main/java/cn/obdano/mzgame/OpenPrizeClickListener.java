/*
 * Plays the button sound and starts PrizeActivity from the hall with a plain startActivity, so no
 * result comes back to the hall.
 */
package cn.obdano.mzgame;

import android.content.Intent;
import android.view.View;

final class OpenPrizeClickListener
  implements View.OnClickListener
{
  final GameHallActivity activity;

  OpenPrizeClickListener(GameHallActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(View view)
  {
    SoundManager.playButton(this.activity);
    Intent intent = new Intent(this.activity, PrizeActivity.class);
    this.activity.startActivity(intent);
  }
}
