package cn.obdano.mzgame;

import android.widget.CompoundButton;

final class GameAutoModeCheckListener
  implements CompoundButton.OnCheckedChangeListener
{
  final GameActivity activity;

  GameAutoModeCheckListener(GameActivity paramGameActivity)
  {
    this.activity = paramGameActivity;
  }

  /**
   * Applies and saves vibration together, so the running setting and the stored one always match
   * the box.
   */
  public final void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean)
  {
    if (paramBoolean)
    {
      SystemSettings.setVibrateEnabled(true);
      SystemSettings.saveVibrate(true);
      return;
    }
    SystemSettings.setVibrateEnabled(false);
    SystemSettings.saveVibrate(false);
  }
}
