/*
 * Follows the same steps as the error-leave listener: the message box closes before leaveTable(-1)
 * is called, and the button sound is skipped while SoundManager.ilbcBusy is set.
 */
package cn.obdano.mzgame;

import android.view.View;

final class PayCancelClickListener
  implements View.OnClickListener
{
  final GameActivity activity;
  private final MsgBox msgBox;

  PayCancelClickListener(GameActivity activity, MsgBox msgBox)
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
