package cn.obdano.mzgame;

import android.view.View;

import cn.obdano.mzgame.common.ActivityCollector;

final class ConditionalDismissClickListener
  implements View.OnClickListener
{
  final GameHallActivity activity;
  private final MsgBox task;
  private final boolean runExtra;

  ConditionalDismissClickListener(GameHallActivity paramGameHallActivity, MsgBox paramMsgBox, boolean paramBoolean)
  {
    this.activity = paramGameHallActivity;
    this.task = paramMsgBox;
    this.runExtra = paramBoolean;
  }

  public final void onClick(View paramView)
  {
    this.task.dismiss();
    // With runExtra true, every activity in ActivityCollector is finished after the dialog closes.
    // Otherwise only the dialog closes.
    if (runExtra) {
    	ActivityCollector.finishAll();
    }
  }
}
