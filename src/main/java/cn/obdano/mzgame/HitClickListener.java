/*
 * Sends the hit action, command 100 with value 2, through gameHandler, but only while
 * getCardButton is clickable; before sending it hides the bet actions and pauses and hides the
 * action timer.
 */
package cn.obdano.mzgame;

import android.view.View;

final class HitClickListener
  implements View.OnClickListener
{
  final GameActivity activity;

  HitClickListener(GameActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(View view)
  {
    if (this.activity.getCardButton.isClickable()) {
      if (!SoundManager.ilbcBusy)
        SoundManager.playGetCard(this.activity, this.activity.players[2].gender);
      this.activity.hideBetActions();
      this.activity.actionTimer.pause();
      this.activity.timer.setVisibility(View.GONE);
      this.activity.gameHandler.send((short)100, (short)2);
    }
  }
}
