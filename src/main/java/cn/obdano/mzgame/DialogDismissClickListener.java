package cn.obdano.mzgame;

import android.app.Dialog;
import android.view.View;

final class DialogDismissClickListener
  implements View.OnClickListener
{
  final GameHallActivity activity;
  private final Dialog dialog;

  DialogDismissClickListener(GameHallActivity activity, Dialog paramDialog)
  {
    this.activity = activity;
    this.dialog = paramDialog;
  }

  public final void onClick(View paramView)
  {
    // Calls cancel, not dismiss, so any cancel listener on the dialog runs as well.
    dialog.cancel();
  }
}
