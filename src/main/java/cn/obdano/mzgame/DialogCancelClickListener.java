/*
 * Click listener that cancels a given dialog; the activity reference is kept but not used here.
 */
package cn.obdano.mzgame;

import android.app.Dialog;
import android.view.View;

final class DialogCancelClickListener
  implements View.OnClickListener
{
  final GameActivity activity;
  private final Dialog dialog;

  DialogCancelClickListener(GameActivity activity, Dialog dialog)
  {
    this.activity = activity;
    this.dialog = dialog;
  }

  public final void onClick(View view)
  {
    // cancel() rather than dismiss(), so any cancel listener on the dialog also runs.
    this.dialog.cancel();
  }
}
