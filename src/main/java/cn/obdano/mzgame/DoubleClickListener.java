/*
 * Sends the double action, command 100 with value 3, through gameHandler after hiding the bet
 * actions and stopping the turn timer.
 */
package cn.obdano.mzgame;

import android.view.View;

final class DoubleClickListener
  implements View.OnClickListener
{
  final GameActivity activity;

  DoubleClickListener(GameActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(View view)
  {
    if (this.activity.doubleButton.isClickable()) {
      // Both sounds are skipped while SoundManager.ilbcBusy is set; the voice uses the gender of
      // players[2].
      if (!SoundManager.ilbcBusy)
        SoundManager.playDouble(this.activity, this.activity.players[2].gender);
      this.activity.hideBetActions();
      this.activity.actionTimer.pause();
      this.activity.timer.setVisibility(View.GONE);
      this.activity.gameHandler.send((short)100, (short)3);
      if (!SoundManager.ilbcBusy)
        SoundManager.playAddScore(this.activity);
    }
  }
}
