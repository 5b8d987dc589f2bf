package cn.obdano.mzgame;

import android.view.View;

import cn.obdano.mzgame.common.ActivityCollector;

final class TaskFlagClickListener
  implements View.OnClickListener
{
  final GameActivity activity;
  private final MsgBox task;
  private final boolean runExtra;

  /**
   * runExtra is fixed at construction and decides whether a click also finishes all collected
   * activities.
   */
  TaskFlagClickListener(GameActivity paramGameActivity, MsgBox paramMsgBox, boolean paramBoolean)
  {
    this.activity = paramGameActivity;
    this.task = paramMsgBox;
    this.runExtra = paramBoolean;
  }

  public final void onClick(View paramView)
  {
    this.task.dismiss();

    // With runExtra false, the click only dismisses the dialog.
    if (this.runExtra) {
	  ActivityCollector.finishAll();
    }
  }
}
