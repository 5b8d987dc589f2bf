/*
 * Applies the brightness bar to the screen as it moves, and for user drags also saves the level
 * and turns the power-saving switch off. The activity's suppressToggle flag, set here, keeps
 * LinkedSwitchListener from restoring old levels when this code unchecks the switch.
 */
package cn.obdano.mzgame;

import android.widget.SeekBar;

final class BrightnessSeekListener
  implements SeekBar.OnSeekBarChangeListener
{
  final GameSettingActivity activity;
  
  BrightnessSeekListener(GameSettingActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
  {
    // The bar starts at brightness 30
    activity.brightness = (30 + progress);
    // For example, progress 100 gives brightness 130.
    SystemSettings.setScreenBrightness(activity.brightness, this.activity);
    if (fromUser)
    {
      activity.suppressToggle = true;
      SystemSettings.saveBrightness(activity.brightness);
      if (activity.electricityCheck.isChecked())
      {
        activity.electricityCheck.setChecked(false);
        SystemSettings.saveElectricity(false);
        // setChecked(false) runs the switch listener right away, and that listener has already
        // cleared suppressToggle.
        return;
      }
      activity.suppressToggle = false;
    }
  }
  
  @Override
  public final void onStartTrackingTouch(SeekBar seekBar)
  {
    seekBar.getProgress();
  }
  
  @Override
  public final void onStopTrackingTouch(SeekBar seekBar)
  {
    seekBar.getProgress();
  }
}
