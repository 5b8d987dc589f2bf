/*
 * On click, plays the button sound, sets volume to 0, moves the volume bar to match and saves the
 * value.
 */
package cn.obdano.mzgame;

import android.view.View;
import android.widget.SeekBar;

final class ResetVolumeClickListener
  implements View.OnClickListener
{
  final GameSettingActivity activity;
  private final SeekBar volumeBar;
  
  ResetVolumeClickListener(GameSettingActivity activity, SeekBar seekBar)
  {
    this.activity = activity;
    volumeBar = seekBar;
  }
  
  @Override
  public final void onClick(View view)
  {
    SoundManager.playButton(activity);
    activity.volume = 0;
    // Volume and progress share one scale; unlike brightness, there is no offset.
    volumeBar.setProgress(0);
    SystemSettings.saveVolume(activity.volume);
  }
}
