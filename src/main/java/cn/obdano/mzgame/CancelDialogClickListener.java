/*
 * Cancels the hall activity's appDialog field when the bound view is clicked; no sound is played.
 */
package cn.obdano.mzgame;

import android.view.View;

final class CancelDialogClickListener
  implements View.OnClickListener
{
  final GameHallActivity activity;

  CancelDialogClickListener(GameHallActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(View view)
  {
    this.activity.appDialog.cancel();
  }
}
