/*
 * On click, plays the button sound, sets brightness to its top value of 255 and saves it.
 */
package cn.obdano.mzgame;

import android.view.View;
import android.widget.SeekBar;

final class MaxBrightnessClickListener
  implements View.OnClickListener
{
  final GameSettingActivity activity;
  private final SeekBar brightnessBar;
  
  MaxBrightnessClickListener(GameSettingActivity activity, SeekBar seekBar)
  {
    this.activity = activity;
    brightnessBar = seekBar;
  }
  
  @Override
  public final void onClick(View view)
  {
    SoundManager.playButton(activity);
    activity.brightness = 255;
    // Progress is brightness minus 30, so 255 - 30 = 225.
    brightnessBar.setProgress(225);
    SystemSettings.saveBrightness(activity.brightness);
  }
}
