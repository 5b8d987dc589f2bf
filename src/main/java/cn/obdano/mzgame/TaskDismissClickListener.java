package cn.obdano.mzgame;

import android.view.View;

final class TaskDismissClickListener
  implements View.OnClickListener
{
  final GameActivity activity;
  private final ProgressDialog task;

  TaskDismissClickListener(GameActivity paramGameActivity, ProgressDialog paramProgressDialog)
  {
    this.activity = paramGameActivity;
    this.task = paramProgressDialog;
  }

  /**
   * Plays the click sound unless ilbcBusy is set, dismisses the dialog, then calls leave(-1).
   */
  public final void onClick(View paramView)
  {
    if (!SoundManager.ilbcBusy)
      SoundManager.playButton(this.activity);
    this.task.dismiss();
    this.activity.leave(-1);
  }
}
