/*
 * Applies volume as the bar moves and, for user moves only, saves it and turns off the electricity
 * checkbox.
 */
package cn.obdano.mzgame;

import android.widget.SeekBar;

final class GameVolumeSeekListener
  implements SeekBar.OnSeekBarChangeListener
{
  final GameActivity activity;

  GameVolumeSeekListener(GameActivity activity)
  {
    this.activity = activity;
  }

  public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
  {
    // Volume follows progress directly, also for programmatic setProgress calls from other
    // listeners.
    this.activity.volume = progress;
    SystemSettings.setVolume(progress);
    if (fromUser)
    {
      // Raised so the check-change listener skips the uncheck done below.
      this.activity.ignoreCheckChange = true;
      SystemSettings.saveVolume(progress);
      // If the box was already unchecked, setChecked wouldn't fire a change, so the flag is
      // cleared right away instead.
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
