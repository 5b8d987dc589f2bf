package cn.obdano.mzgame;

import android.app.Dialog;
import android.view.View;

final class DialogCancelClickListener
  implements View.OnClickListener
{
  final GameActivity activity;
  private final Dialog dialog;

  DialogCancelClickListener(GameActivity paramGameActivity, Dialog paramDialog)
  {
    this.activity = paramGameActivity;
    this.dialog = paramDialog;
  }

  /**
   * Uses cancel rather than dismiss, so the dialog's cancel listener also runs.
   */
  public final void onClick(View paramView)
  {
    this.dialog.cancel();
  }
}
