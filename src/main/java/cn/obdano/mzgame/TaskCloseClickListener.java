package cn.obdano.mzgame;

import android.view.View;

final class TaskCloseClickListener
  implements View.OnClickListener
{
  final GameActivity activity;
  private final MsgBox task;

  TaskCloseClickListener(GameActivity paramGameActivity, MsgBox paramMsgBox)
  {
    this.activity = paramGameActivity;
    this.task = paramMsgBox;
  }

  /**
   * Sound is skipped while SoundManager.ilbcBusy is set. The dialog is dismissed before leave(-1)
   * is called.
   */
  public final void onClick(View paramView)
  {
    if (!SoundManager.ilbcBusy)
      SoundManager.playButton(this.activity);
    this.task.dismiss();
    this.activity.leaveTable(-1);
  }
}
