/*
 * Cancel listener for a game dialog; cancelling runs no extra action.
 */
package cn.obdano.mzgame;

import android.content.DialogInterface;

final class GameDialogCancelListener
  implements DialogInterface.OnCancelListener
{
  final GameActivity activity;

  GameDialogCancelListener(GameActivity activity)
  {
    this.activity = activity;
  }

  public final void onCancel(DialogInterface dialogInterface)
  {
  }
}
