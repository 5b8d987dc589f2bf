package cn.obdano.mzgame;

import android.view.View;

final class ExitDialogClickListener
  implements View.OnClickListener
{
  final GameActivity activity;

  ExitDialogClickListener(GameActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(View view)
  {
    if (!SoundManager.ilbcBusy)
      SoundManager.playButton(this.activity);
    // Calls leave(-1) directly. Unlike TableBackClickListener, there is no seat-state check.
    this.activity.leaveTable(-1);
  }
}
