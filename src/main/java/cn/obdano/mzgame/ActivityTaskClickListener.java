package cn.obdano.mzgame;

import android.view.View;

final class ActivityTaskClickListener
  implements View.OnClickListener
{
  final GameActivity activity;
  private final ProgressDialog task;

  ActivityTaskClickListener(GameActivity paramGameActivity, ProgressDialog paramProgressDialog)
  {
    this.activity = paramGameActivity;
    this.task = paramProgressDialog;
  }

  /**
   * Only dismisses the dialog. The activity reference is kept but never used here.
   */
  public final void onClick(View paramView)
  {
    this.task.dismiss();
  }
}
