package cn.obdano.mzgame;

import android.widget.SeekBar;

final class VolumeSeekListener
  implements SeekBar.OnSeekBarChangeListener
{
  final GameSettingActivity activity;
  
  VolumeSeekListener(GameSettingActivity paramGameSettingActivity)
  {
    activity = paramGameSettingActivity;
  }
  
  @Override
  public final void onProgressChanged(SeekBar paramSeekBar, int paramInt, boolean paramBoolean)
  {
    activity.volume = paramInt;
    // Applied on every change, including setProgress calls. Only changes made by the user are
    // saved.
    SystemSettings.setVolume(paramInt);
    if (paramBoolean)
    {
      // Keeps the power-saving switch listener from resetting the bars when it is unchecked here
      activity.suppressToggle = true;
      SystemSettings.saveVolume(paramInt);
      if (activity.electricityCheck.isChecked())
      {
        activity.electricityCheck.setChecked(false);
        SystemSettings.saveElectricity(false);
        return;
      }
      // No switch change follows on this path, so the flag is cleared here. When the switch was
      // unchecked above, the switch listener clears it instead.
      activity.suppressToggle = false;
    }
  }
  
  @Override
  public final void onStartTrackingTouch(SeekBar paramSeekBar) {}
  
  @Override
  public final void onStopTrackingTouch(SeekBar paramSeekBar) {}
}
