package cn.obdano.mzgame;

import android.widget.CompoundButton;

final class SoundSwitchListener
  implements CompoundButton.OnCheckedChangeListener
{
  final GameSettingActivity activity;
  
  SoundSwitchListener(GameSettingActivity paramGameSettingActivity)
  {
    activity = paramGameSettingActivity;
  }
  
  @Override
  public final void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean)
  {
    // This switch drives vibration. On and off are both applied at once and persisted.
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
