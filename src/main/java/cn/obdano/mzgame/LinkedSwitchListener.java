/*
 * Reacts to the power-saving switch. Checking it turns vibration off and drops volume and
 * brightness to their lowest values; unchecking it reloads both levels from SystemSettings. When a
 * seek listener unchecks the switch itself, suppressToggle is set, and this listener only clears
 * the flag.
 */
package cn.obdano.mzgame;

import android.widget.CompoundButton;
import android.widget.SeekBar;

final class LinkedSwitchListener
  implements CompoundButton.OnCheckedChangeListener
{
  final GameSettingActivity activity;
  private final SeekBar volumeBar;
  private final SeekBar brightnessBar;
  
  LinkedSwitchListener(GameSettingActivity activity, SeekBar volumeBar, SeekBar brightnessBar)
  {
    this.activity = activity;
    this.volumeBar = volumeBar;
    this.brightnessBar = brightnessBar;
  }
  
  @Override
  public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked)
  {
    // Unchecked by a seek bar change: leave the bars as they are
    if (activity.suppressToggle)
    {
      activity.suppressToggle = false;
    }
    else if (isChecked)
    {
      SystemSettings.setVibrateEnabled(false);
      activity.vibrateCheck.setChecked(false);
      SystemSettings.saveVibrate(false);
      SystemSettings.saveElectricity(true);
      activity.brightness = 30;
      int i = activity.brightness - 30;
      // setProgress calls from code report fromUser as false, so the seek listeners apply these
      // levels without saving them or touching the switch again.
      volumeBar.setProgress(0);
      brightnessBar.setProgress(i);
    }
    else
    {
      SystemSettings.saveElectricity(false);
      activity.brightness = SystemSettings.getBrightness();
      activity.volume = SystemSettings.getVolume();
      volumeBar.setProgress(activity.volume);
      // Progress is brightness minus 30, so a reloaded brightness of 130 puts the bar at 100.
      int i = activity.brightness - 30;
      brightnessBar.setProgress(i);
    }
  }
}
