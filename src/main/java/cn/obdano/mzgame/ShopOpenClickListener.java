package cn.obdano.mzgame;

import android.content.Intent;
import android.view.View;

final class ShopOpenClickListener
  implements View.OnClickListener
{
  final GameActivity activity;
  private final ProgressDialog task;

  ShopOpenClickListener(GameActivity paramGameActivity, ProgressDialog paramProgressDialog)
  {
    this.activity = paramGameActivity;
    this.task = paramProgressDialog;
  }

  /**
   * The dialog is dismissed and leave(-1) runs before the shop starts. The shop gets no extras.
   */
  public final void onClick(View paramView)
  {
    if (!SoundManager.ilbcBusy)
      SoundManager.playButton(this.activity);
    this.task.dismiss();
    this.activity.leave(-1);
    Intent localIntent = new Intent(this.activity, ShopActivity.class);
    this.activity.startActivity(localIntent);
  }
}
