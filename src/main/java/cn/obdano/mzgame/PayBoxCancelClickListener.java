/*
 * Dismisses its message box, then leaves the table via leaveTable(-1); the button sound plays only
 * while SoundManager.ilbcBusy is false.
 */
package cn.obdano.mzgame;

import android.view.View;

final class PayBoxCancelClickListener
  implements View.OnClickListener
{
  final GameActivity activity;
  private final MsgBox msgBox;

  PayBoxCancelClickListener(GameActivity activity, MsgBox msgBox)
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
