package cn.obdano.mzgame;

import android.view.View;

final class ExitDialogClickListener
  implements View.OnClickListener
{
  final GameActivity activity;

  ExitDialogClickListener(GameActivity paramGameActivity)
  {
    this.activity = paramGameActivity;
  }

  public final void onClick(View paramView)
  {
    if (!SoundManager.ilbcBusy)
      SoundManager.playButton(this.activity);
    // Calls leave(-1) directly. Unlike CardSlotClickListener, there is no seat-state check.
    this.activity.leaveTable(-1);
  }
}
