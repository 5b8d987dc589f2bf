/*
 * Applies brightness as the bar moves and, for user moves only, saves it and turns off the
 * electricity checkbox.
 */
package cn.obdano.mzgame;

import android.widget.SeekBar;

final class GameBrightnessSeekListener
  implements SeekBar.OnSeekBarChangeListener
{
  final GameActivity activity;

  GameBrightnessSeekListener(GameActivity activity)
  {
    this.activity = activity;
  }

  public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
  {
    // Offset of 30 keeps the screen from going fully dark: progress 0 gives 30, progress 100 gives
    // 130.
    this.activity.brightness = (progress + 30);
    SystemSettings.setScreenBrightness(this.activity.brightness, this.activity);
    if (fromUser)
    {
      // Set before unchecking electricityCheck so the check-change listener can tell this change
      // came from the bar.
      this.activity.ignoreCheckChange = true;
      SystemSettings.saveBrightness(this.activity.brightness);
      // When the box was checked, the flag stays true for the check listener to clear; otherwise
      // nothing will consume it, so it is reset below.
      if (this.activity.electricityCheck.isChecked())
      {
        this.activity.electricityCheck.setChecked(false);
        SystemSettings.saveElectricity(false);
        return;
      }
      this.activity.ignoreCheckChange = false;
    }
  }

  public final void onStartTrackingTouch(SeekBar seekBar)
  {
  }

  public final void onStopTrackingTouch(SeekBar seekBar)
  {
  }
}
