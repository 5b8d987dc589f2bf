/*
 * Turns vibration on or off to match the switch and saves the new state in SystemSettings. The two
 * branches differ only in the boolean passed.
 */
package cn.obdano.mzgame;

import android.widget.CompoundButton;

final class SoundSwitchListener
  implements CompoundButton.OnCheckedChangeListener
{
  final GameSettingActivity activity;
  
  SoundSwitchListener(GameSettingActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked)
  {
    if (isChecked)
    {
      SystemSettings.setVibrateEnabled(true);
      SystemSettings.saveVibrate(true);
      return;
    }
    SystemSettings.setVibrateEnabled(false);
    SystemSettings.saveVibrate(false);
  }
}
