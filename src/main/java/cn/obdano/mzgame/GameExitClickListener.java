package cn.obdano.mzgame;

import android.view.View;

final class GameExitClickListener
  implements View.OnClickListener
{
  final GameActivity activity;
  private final MsgBox helper;

  GameExitClickListener(GameActivity paramGameActivity, MsgBox paramMsgBox)
  {
    this.activity = paramGameActivity;
    this.helper = paramMsgBox;
  }

  /**
   * The message box closes before the activity leaves with code 1.
   */
  public final void onClick(View paramView)
  {
    this.helper.dismiss();
    this.activity.leaveTable(1);
  }
}
