package cn.obdano.mzgame;

import android.widget.SeekBar;

final class GameBrightnessSeekListener
  implements SeekBar.OnSeekBarChangeListener
{
  final GameActivity activity;

  GameBrightnessSeekListener(GameActivity paramGameActivity)
  {
    this.activity = paramGameActivity;
  }

  public final void onProgressChanged(SeekBar paramSeekBar, int paramInt, boolean paramBoolean)
  {
    // Bar progress is offset by 30: progress 0 gives brightness 30 and progress 225 gives 255.
    this.activity.brightness = (paramInt + 30);
    SystemSettings.setScreenBrightness(this.activity.brightness, this.activity);
    if (paramBoolean)
    {
      // The flag makes the power-save listener skip the uncheck made here. It is cleared again
      // when the box was already unchecked.
      this.activity.ignoreCheckChange = true;
      SystemSettings.saveBrightness(this.activity.brightness);
      if (this.activity.electricityCheck.isChecked())
      {
        this.activity.electricityCheck.setChecked(false);
        SystemSettings.saveElectricity(false);
        return;
      }
      this.activity.ignoreCheckChange = false;
    }
  }

  public final void onStartTrackingTouch(SeekBar paramSeekBar)
  {
  }

  public final void onStopTrackingTouch(SeekBar paramSeekBar)
  {
  }
}
