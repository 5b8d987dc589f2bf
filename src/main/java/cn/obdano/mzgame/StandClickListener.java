/*
 * Sends the stand command through gameHandler while stopCardButton is clickable, after stopping
 * the timer and disabling the action buttons.
 */
package cn.obdano.mzgame;

import android.view.View;

import cn.obdano.mzgame.common.UserInfo2;

final class StandClickListener
  implements View.OnClickListener
{
  final GameActivity activity;

  StandClickListener(GameActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(View view)
  {
    if (this.activity.stopCardButton.isClickable()) {
      UserInfo2 userInfo = UserInfo2.getInstance();
      if ((userInfo.seatNo == this.activity.bankerSeat) && (this.activity.bankerTurn)) {
        byte points = this.activity.cardScorer.scoreHand(this.activity.handCards[0], this.activity.cardCounts[0]);
        // When this user is the banker on the banker's turn, the hand at index 0 is scored; 16 or
        // less, other than 1, shows the banker prompt and sends nothing. For example, 15 prompts,
        // while 17 or 1 proceeds.
        if ((points <= 16) && (points != 1)) {
          this.activity.showBankerPrompt();
          return;
        }
      }
      if (!SoundManager.ilbcBusy)
        SoundManager.playStopCard(this.activity, activity.players[2].gender);
      this.activity.actionTimer.pause();
      this.activity.timer.setVisibility(View.GONE);
      GameActivity.disableActionButtons(this.activity);
      this.activity.gameHandler.sendSimpleCommand();
    }
  }
}
