/*
 * Applies the volume bar's value as it moves, and for user drags also saves it and turns the
 * power-saving switch off. Progress is the volume itself, with no offset.
 */
package cn.obdano.mzgame;

import android.widget.SeekBar;

final class VolumeSeekListener
  implements SeekBar.OnSeekBarChangeListener
{
  final GameSettingActivity activity;
  
  VolumeSeekListener(GameSettingActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
  {
    activity.volume = progress;
    SystemSettings.setVolume(progress);
    if (fromUser)
    {
      // Keeps the power-saving switch listener from resetting the bars when it is unchecked here
      activity.suppressToggle = true;
      SystemSettings.saveVolume(progress);
      if (activity.electricityCheck.isChecked())
      {
        activity.electricityCheck.setChecked(false);
        SystemSettings.saveElectricity(false);
        // setChecked(false) runs LinkedSwitchListener before it returns, and that listener has
        // already cleared suppressToggle.
        return;
      }
      // The switch was already off, so no listener ran to clear the flag; it is reset here.
      activity.suppressToggle = false;
    }
  }
  
  @Override
  public final void onStartTrackingTouch(SeekBar seekBar) {}
  
  @Override
  public final void onStopTrackingTouch(SeekBar seekBar) {}
}
