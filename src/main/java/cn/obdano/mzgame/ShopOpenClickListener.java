/*
 * Closes the message box, leaves the table with leaveTable(-1), then starts ShopActivity; the
 * button sound plays only when SoundManager.ilbcBusy is false.
 */
package cn.obdano.mzgame;

import android.content.Intent;
import android.view.View;

final class ShopOpenClickListener
  implements View.OnClickListener
{
  final GameActivity activity;
  private final MsgBox msgBox;

  ShopOpenClickListener(GameActivity activity, MsgBox msgBox)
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
    Intent intent = new Intent(this.activity, ShopActivity.class);
    this.activity.startActivity(intent);
  }
}
