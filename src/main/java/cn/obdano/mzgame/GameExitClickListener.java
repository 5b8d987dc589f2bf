/*
 * Confirm button of an exit message box: it closes the box, then leaves the table.
 */
package cn.obdano.mzgame;

import android.view.View;

final class GameExitClickListener
  implements View.OnClickListener
{
  final GameActivity activity;
  private final MsgBox msgBox;

  GameExitClickListener(GameActivity activity, MsgBox msgBox)
  {
    this.activity = activity;
    this.msgBox = msgBox;
  }

  public final void onClick(View view)
  {
    this.msgBox.dismiss();
    // The box is dismissed before leaveTable so it doesn't stay on screen while leaving.
    this.activity.leaveTable(1);
  }
}
