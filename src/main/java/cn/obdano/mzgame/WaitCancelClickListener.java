/*
 * Lets the user abandon the wait: it plays the button sound, dismisses waitDialog, then
 * disconnects through connectionManager.
 */
package cn.obdano.mzgame;

import android.view.View;

final class WaitCancelClickListener
  implements View.OnClickListener
{
  final GameHallActivity activity;

  WaitCancelClickListener(GameHallActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(View view)
  {
    SoundManager.playButton(this.activity);
    this.activity.waitDialog.dismiss();
    this.activity.connectionManager.disconnect();
  }
}
