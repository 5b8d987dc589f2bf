/*
 * Closes a table message box and, when constructed with mustLogout true, finishes every activity
 * registered with ActivityCollector; it plays no sound.
 */
package cn.obdano.mzgame;

import android.view.View;

import cn.obdano.mzgame.common.ActivityCollector;

final class LeaveConfirmClickListener
  implements View.OnClickListener
{
  final GameActivity activity;
  private final MsgBox msgBox;
  private final boolean runExtra;

  LeaveConfirmClickListener(GameActivity activity, MsgBox msgBox, boolean mustLogout)
  {
    this.activity = activity;
    this.msgBox = msgBox;
    this.runExtra = mustLogout;
  }

  public final void onClick(View view)
  {
    this.msgBox.dismiss();

    // With the flag false, only the box closes and the game screen stays.
    if (this.runExtra) {
	  ActivityCollector.finishAll();
    }
  }
}
