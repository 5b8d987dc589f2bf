/*
 * Cancels the dialog supplied at construction when clicked; it plays no sound and does not touch
 * the hall activity itself.
 */
package cn.obdano.mzgame;

import android.app.Dialog;
import android.view.View;

final class DialogDismissClickListener
  implements View.OnClickListener
{
  final GameHallActivity activity;
  private final Dialog dialog;

  DialogDismissClickListener(GameHallActivity activity, Dialog dialog)
  {
    this.activity = activity;
    this.dialog = dialog;
  }

  public final void onClick(View view)
  {
    dialog.cancel();
  }
}
