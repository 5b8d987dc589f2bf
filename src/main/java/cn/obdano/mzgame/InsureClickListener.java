/*
 * Sends the insure action, command 100 with value 4, while insureButton is clickable, after hiding
 * the bet actions and the timer.
 */
package cn.obdano.mzgame;

import android.view.View;

final class InsureClickListener
  implements View.OnClickListener
{
  final GameActivity activity;

  InsureClickListener(GameActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(View view)
  {
    if (this.activity.insureButton.isClickable()) {
      if (!SoundManager.ilbcBusy)
        SoundManager.playInsure(this.activity, this.activity.players[2].gender);
      this.activity.hideBetActions();
      this.activity.actionTimer.pause();
      this.activity.timer.setVisibility(View.GONE);
      this.activity.gameHandler.send((short)100, (short)4);
      // A second sound follows the send; both sounds are skipped while SoundManager.ilbcBusy is
      // set.
      if (!SoundManager.ilbcBusy)
        SoundManager.playAddScore(this.activity);
    }
  }
}
