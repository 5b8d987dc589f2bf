/*
 * Sets brightness to its lowest value, 30, moves the bar to its start and saves the value.
 */
package cn.obdano.mzgame;

import android.view.View;
import android.widget.SeekBar;

final class GameBrightnessResetListener
  implements View.OnClickListener
{
  final GameActivity activity;
  private final SeekBar seekBar;

  GameBrightnessResetListener(GameActivity activity, SeekBar seekBar)
  {
    this.activity = activity;
    this.seekBar = seekBar;
  }

  public final void onClick(View view)
  {
    this.activity.brightness = 30;
    // Progress 0 corresponds to brightness 30 under the progress-plus-30 mapping.
    this.seekBar.setProgress(0);
    SystemSettings.saveBrightness(this.activity.brightness);
  }
}
