package cn.obdano.mzgame;

import android.content.Intent;
import android.view.View;

final class ShopOpenClickListener
  implements View.OnClickListener
{
  final GameActivity activity;
  private final MsgBox task;

  ShopOpenClickListener(GameActivity paramGameActivity, MsgBox paramMsgBox)
  {
    this.activity = paramGameActivity;
    this.task = paramMsgBox;
  }

  /**
   * The dialog is dismissed and leave(-1) runs before the shop starts. The shop gets no extras.
   */
  public final void onClick(View paramView)
  {
    if (!SoundManager.ilbcBusy)
      SoundManager.playButton(this.activity);
    this.task.dismiss();
    this.activity.leaveTable(-1);
    Intent localIntent = new Intent(this.activity, ShopActivity.class);
    this.activity.startActivity(localIntent);
  }
}
