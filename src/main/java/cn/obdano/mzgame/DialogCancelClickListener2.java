package cn.obdano.mzgame;

import android.app.Dialog;
import android.view.View;

final class DialogCancelClickListener2
  implements View.OnClickListener
{
  final GameHallActivity activity;
  private final Dialog dialog;

  DialogCancelClickListener2(GameHallActivity activity, Dialog paramDialog)
  {
    this.activity = activity;
    this.dialog = paramDialog;
  }

  public final void onClick(View paramView)
  {
    // Uses cancel rather than dismiss, so any cancel listener on the dialog runs as well.
    dialog.cancel();
  }
}
