/*
 * On click, plays the button sound, drops brightness to its lowest value of 30 and saves it.
 */
package cn.obdano.mzgame;

import android.view.View;
import android.widget.SeekBar;

final class ResetBrightnessClickListener
  implements View.OnClickListener
{
  final GameSettingActivity activity;
  private final SeekBar brightnessBar;
  
  ResetBrightnessClickListener(GameSettingActivity activity, SeekBar seekBar)
  {
    this.activity = activity;
    brightnessBar = seekBar;
  }
  
  @Override
  public final void onClick(View view)
  {
    SoundManager.playButton(activity);
    activity.brightness = 30;
    // Progress 0 stands for brightness 30, because the bar counts up from 30.
    brightnessBar.setProgress(0);
    SystemSettings.saveBrightness(activity.brightness);
  }
}
