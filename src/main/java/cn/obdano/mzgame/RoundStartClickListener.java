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

  public final void onClick(View paramView)
  {
    int i = this.activity.getMyChair();

    // Does nothing when there is no seat (-1) or when this seat's state is not 0.
    if (i != -1) {
      if (this.activity.seatStates[i] == 0) {
        if (!SoundManager.ilbcBusy)
          SoundManager.playButton(this.activity);
        this.activity.readyButton.setVisibility(View.GONE);
        this.activity.actionPanel.setVisibility(View.GONE);
        this.activity.readyClock.stop();
        // Round state and views are reset before sendReady. All four card views are cleared
        // afterwards, and the countdown restarts last.
        this.activity.resetRoundState();
        this.activity.resetRoundViews();
        this.activity.sendReady();
        for (int j = 0; j < 4; j++) {
          ((CardView)this.activity.cardViews.get(j)).clear();
          ((CardView)this.activity.cardViews.get(j)).setVisibility(View.GONE);
        }
        this.activity.startCountDownTimer();
      }
    }
  }
}
