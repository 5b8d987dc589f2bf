/*
 * Closes an error message box and leaves the table by calling leaveTable(-1), playing the button
 * sound only when SoundManager.ilbcBusy is false.
 */
package cn.obdano.mzgame;

import android.view.View;

final class ErrorLeaveClickListener
  implements View.OnClickListener
{
  final GameActivity activity;
  private final MsgBox msgBox;

  ErrorLeaveClickListener(GameActivity activity, MsgBox msgBox)
  {
    this.activity = activity;
    this.msgBox = msgBox;
  }

  public final void onClick(View view)
  {
    if (!SoundManager.ilbcBusy)
      SoundManager.playButton(this.activity);
    this.msgBox.dismiss();
    this.activity.leaveTable(-1);
  }
}
