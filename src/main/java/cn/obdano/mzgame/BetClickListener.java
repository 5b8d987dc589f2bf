/*
 * Handles the bet button: it stops the action timer, hides the timer and bet panel, then sends the
 * current bet through gameHandler.
 */
package cn.obdano.mzgame;

import android.view.View;

final class BetClickListener
  implements View.OnClickListener
{
  final GameActivity activity;

  BetClickListener(GameActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(View view)
  {
    this.activity.actionTimer.pause();
    this.activity.timer.setVisibility(View.GONE);
    this.activity.betLayout.setVisibility(View.GONE);
    this.activity.gameHandler.sendScore(this.activity.currentBet);
    // The add-score sound is skipped while SoundManager.ilbcBusy is set, so it can't play over
    // voice playback.
    if (!SoundManager.ilbcBusy)
      SoundManager.playAddScore(this.activity);
  }
}
