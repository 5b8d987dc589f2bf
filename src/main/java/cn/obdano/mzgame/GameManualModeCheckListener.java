/*
 * Switches a power-saving mode: checking it turns off vibration and drops volume and brightness to
 * their minimums; unchecking restores saved volume and brightness.
 */
package cn.obdano.mzgame;

import android.widget.CompoundButton;
import android.widget.SeekBar;

final class GameManualModeCheckListener
  implements CompoundButton.OnCheckedChangeListener
{
  final GameActivity activity;
  private final SeekBar seekBar;
  private final SeekBar otherSeekBar;

  GameManualModeCheckListener(GameActivity activity, SeekBar seekBar, SeekBar otherSeekBar)
  {
    this.activity = activity;
    this.seekBar = seekBar;
    this.otherSeekBar = otherSeekBar;
  }

  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
    // skip the change made by a seek bar the user moved
    if (this.activity.ignoreCheckChange)
    {
      this.activity.ignoreCheckChange = false;
      return;
    }
    // Checked branch saves vibrate off and electricity on, but not the new volume or brightness.
    if (isChecked)
    {
      SystemSettings.setVibrateEnabled(false);
      this.activity.vibrateCheck.setChecked(false);
      SystemSettings.saveVibrate(false);
      SystemSettings.saveElectricity(true);
      this.activity.brightness = 30;
      // Brightness 30 minus the 30 offset gives progress 0.
      int i = this.activity.brightness - 30;
      this.seekBar.setProgress(0);
      this.otherSeekBar.setProgress(i);
      return;
    }
    // Restores values from SystemSettings and maps brightness back to bar progress: saved
    // brightness 130 gives progress 100.
    SystemSettings.saveElectricity(false);
    this.activity.brightness = SystemSettings.getBrightness();
    this.activity.volume = SystemSettings.getVolume();
    this.seekBar.setProgress(this.activity.volume);
    int j = this.activity.brightness - 30;
    this.otherSeekBar.setProgress(j);
  }
}
