package cn.obdano.mzgame;

import android.view.View;

import cn.obdano.mzgame.common.ActivityCollector;

final class TaskFlagClickListener
  implements View.OnClickListener
{
  final GameActivity activity;
  private final ProgressDialog task;
  private final boolean runExtra;

  /**
   * runExtra is fixed at construction and decides whether a click also finishes all collected
   * activities.
   */
  TaskFlagClickListener(GameActivity paramGameActivity, ProgressDialog paramProgressDialog, boolean paramBoolean)
  {
    this.activity = paramGameActivity;
    this.task = paramProgressDialog;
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
