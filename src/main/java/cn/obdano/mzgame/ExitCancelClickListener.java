/*
 * Dismisses the given message box when its button is clicked; the game screen itself is left
 * unchanged.
 */
package cn.obdano.mzgame;

import android.view.View;

final class ExitCancelClickListener
  implements View.OnClickListener
{
  final GameActivity activity;
  private final MsgBox msgBox;

  ExitCancelClickListener(GameActivity activity, MsgBox msgBox)
  {
    this.activity = activity;
    this.msgBox = msgBox;
  }

  public final void onClick(View view)
  {
    this.msgBox.dismiss();
  }
}
