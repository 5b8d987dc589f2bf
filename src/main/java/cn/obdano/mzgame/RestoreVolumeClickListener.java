/*
 * On click, plays the button sound, sets volume to the maximum that SystemSettings reports, moves
 * the bar to it and saves the value.
 */
package cn.obdano.mzgame;

import android.view.View;
import android.widget.SeekBar;

final class RestoreVolumeClickListener
  implements View.OnClickListener
{
  final GameSettingActivity activity;
  private final SeekBar volumeBar;
  
  RestoreVolumeClickListener(GameSettingActivity activity, SeekBar seekBar)
  {
    this.activity = activity;
    volumeBar = seekBar;
  }
  
  @Override
  public final void onClick(View view)
  {
    SoundManager.playButton(activity);
    activity.volume = SystemSettings.getMaxVolume();
    // The bar takes the raw volume value with no offset.
    volumeBar.setProgress(activity.volume);
    SystemSettings.saveVolume(activity.volume);
  }
}
