package cn.obdano.mzgame;

import android.content.DialogInterface;

final class GameDialogCancelListener
  implements DialogInterface.OnCancelListener
{
  final GameActivity activity;

  GameDialogCancelListener(GameActivity paramGameActivity)
  {
    this.activity = paramGameActivity;
  }

  /**
   * Cancelling has no side effect here.
   */
  public final void onCancel(DialogInterface paramDialogInterface)
  {
  }
}
