package cn.obdano.mzgame;

import android.view.View;

final class GameCloseListener
  implements View.OnClickListener
{
  final GameActivity activity;

  GameCloseListener(GameActivity paramGameActivity)
  {
    this.activity = paramGameActivity;
  }

  /**
   * Hides the clock and the continue panel, starts continueTimer and asks to continue at
   * currentTable. The sound is skipped while ilbcBusy is set.
   */
  public final void onClick(View paramView)
  {
    this.activity.actionTimer.pause();
    this.activity.timer.setVisibility(8);
    this.activity.betLayout.setVisibility(8);
    this.activity.gameHandler.sendScore(this.activity.currentBet);
    if (!SoundManager.ilbcBusy)
      SoundManager.playAddScore(this.activity);
  }
}
