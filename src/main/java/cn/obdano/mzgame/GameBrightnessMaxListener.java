/*
 * Sets screen brightness to its top value and stores it, moving the brightness bar to its end.
 */
package cn.obdano.mzgame;

import android.view.View;
import android.widget.SeekBar;

final class GameBrightnessMaxListener
  implements View.OnClickListener
{
  final GameActivity activity;
  private final SeekBar seekBar;

  GameBrightnessMaxListener(GameActivity activity, SeekBar seekBar)
  {
    this.activity = activity;
    this.seekBar = seekBar;
  }

  public final void onClick(View view)
  {
    this.activity.brightness = 255;
    // Bar progress is brightness minus 30, as GameBrightnessSeekListener adds 30 back, so 255 maps
    // to 225.
    this.seekBar.setProgress(225);
    SystemSettings.saveBrightness(this.activity.brightness);
  }
}
