package cn.obdano.mzgame;

import android.view.View;

final class TaskDismissClickListener
  implements View.OnClickListener
{
  final GameActivity activity;
  private final MsgBox task;

  TaskDismissClickListener(GameActivity paramGameActivity, MsgBox paramMsgBox)
  {
    this.activity = paramGameActivity;
    this.task = paramMsgBox;
  }

  /**
   * Plays the click sound unless ilbcBusy is set, dismisses the dialog, then calls leave(-1).
   */
  public final void onClick(View paramView)
  {
    if (!SoundManager.ilbcBusy)
      SoundManager.playButton(this.activity);
    this.task.dismiss();
    this.activity.leaveTable(-1);
  }
}
