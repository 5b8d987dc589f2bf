/*
 * Cancels the dialog it was constructed with on click, playing no sound and leaving the hall
 * activity unchanged.
 */
package cn.obdano.mzgame;

import android.app.Dialog;
import android.view.View;

final class SystemInfoCloseClickListener
  implements View.OnClickListener
{
  final GameHallActivity activity;
  private final Dialog dialog;

  SystemInfoCloseClickListener(GameHallActivity activity, Dialog dialog)
  {
    this.activity = activity;
    this.dialog = dialog;
  }

  public final void onClick(View view)
  {
    dialog.cancel();
  }
}
