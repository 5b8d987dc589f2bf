package cn.obdano.mzgame;

import android.view.View;

final class TaskCancelClickListener
  implements View.OnClickListener
{
  final GameActivity activity;
  private final MsgBox task;

  TaskCancelClickListener(GameActivity paramGameActivity, MsgBox paramMsgBox)
  {
    this.activity = paramGameActivity;
    this.task = paramMsgBox;
  }

  /**
   * Same steps as the close listener: optional sound, dismiss, then leave(-1).
   */
  public final void onClick(View paramView)
  {
    if (!SoundManager.ilbcBusy)
      SoundManager.playButton(this.activity);
    this.task.dismiss();
    this.activity.leaveTable(-1);
  }
}
