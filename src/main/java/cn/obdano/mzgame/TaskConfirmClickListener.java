package cn.obdano.mzgame;

import android.view.View;

import cn.obdano.mzgame.common.ActivityCollector;

final class TaskConfirmClickListener
  implements View.OnClickListener
{
  final GameActivity activity;
  private final MsgBox task;

  TaskConfirmClickListener(GameActivity paramGameActivity, MsgBox paramMsgBox)
  {
    this.activity = paramGameActivity;
    this.task = paramMsgBox;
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
