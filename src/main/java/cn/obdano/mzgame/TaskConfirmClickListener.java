package cn.obdano.mzgame;

import android.view.View;

import cn.obdano.mzgame.common.ActivityCollector;

final class TaskConfirmClickListener
  implements View.OnClickListener
{
  final GameActivity activity;
  private final ProgressDialog task;

  TaskConfirmClickListener(GameActivity paramGameActivity, ProgressDialog paramProgressDialog)
  {
    this.activity = paramGameActivity;
    this.task = paramProgressDialog;
  }

  /**
   * Dismisses the dialog first, then finishes every activity that ActivityCollector tracks.
   */
  public final void onClick(View paramView)
  {
    this.task.dismiss();
    ActivityCollector.finishAll();
  }
}
