/*
 * Starts a new round for the local player: it hides the start button and timer, pauses the
 * countdown, clears wait and banker markers, sends the action request, empties the card views and
 * restarts the countdown.
 */
package cn.obdano.mzgame;

import android.view.View;

final class RoundStartClickListener
  implements View.OnClickListener
{
  final GameActivity activity;

  RoundStartClickListener(GameActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(View view)
  {
    int i = this.activity.getMySeat();

    // Nothing happens when getMySeat returns -1 or when seatOccupied for that seat is non-zero.
    if (i != -1) {
      if (this.activity.seatOccupied[i] == 0) {
        if (!SoundManager.ilbcBusy)
          SoundManager.playButton(this.activity);
        this.activity.startButton.setVisibility(View.GONE);
        this.activity.timer.setVisibility(View.GONE);
        this.activity.countdownTimer.pause();
        GameActivity.clearWaitStatus(this.activity);
        GameActivity.hideBankerIcons(this.activity);
        GameActivity.sendActionRequest(this.activity);
        for (int j = 0; j < 4; j++) {
          ((CardView)this.activity.cardViews.get(j)).clearCards();
          ((CardView)this.activity.cardViews.get(j)).setVisibility(View.GONE);
        }
        this.activity.startCountdown();
      }
    }
  }
}
