/*
 * Dismisses a hall message box and, when built with exitAll true, also finishes every activity
 * tracked by ActivityCollector.
 */
package cn.obdano.mzgame;

import android.view.View;

import cn.obdano.mzgame.common.ActivityCollector;

final class ConditionalDismissClickListener
  implements View.OnClickListener
{
  final GameHallActivity activity;
  private final MsgBox msgBox;
  private final boolean runExtra;

  ConditionalDismissClickListener(GameHallActivity activity, MsgBox msgBox, boolean exitAll)
  {
    this.activity = activity;
    this.msgBox = msgBox;
    this.runExtra = exitAll;
  }

  public final void onClick(View view)
  {
    // The box is dismissed first, so it closes whether or not the flag is set.
    this.msgBox.dismiss();
    if (runExtra) {
    	ActivityCollector.finishAll();
    }
  }
}
