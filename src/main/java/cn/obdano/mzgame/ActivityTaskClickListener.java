package cn.obdano.mzgame;

import android.view.View;

final class ActivityTaskClickListener
  implements View.OnClickListener
{
  final GameActivity activity;
  private final MsgBox task;

  ActivityTaskClickListener(GameActivity paramGameActivity, MsgBox paramMsgBox)
  {
    this.activity = paramGameActivity;
    this.task = paramMsgBox;
  }

  /**
   * Only dismisses the dialog. The activity reference is kept but never used here.
   */
  public final void onClick(View paramView)
  {
    this.task.dismiss();
  }
}
