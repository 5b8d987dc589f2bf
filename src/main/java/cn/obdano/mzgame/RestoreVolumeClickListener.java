package cn.obdano.mzgame;

import android.view.View;
import android.widget.SeekBar;

final class RestoreVolumeClickListener
  implements View.OnClickListener
{
  final GameSettingActivity activity;
  private final SeekBar volumeBar;
  
  RestoreVolumeClickListener(GameSettingActivity paramGameSettingActivity, SeekBar paramSeekBar)
  {
    activity = paramGameSettingActivity;
    volumeBar = paramSeekBar;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    SoundManager.playButton(activity);
    activity.volume = SystemSettings.getMaxVolume();
    // Bar progress equals the volume directly, unlike brightness, which is offset by 30.
    volumeBar.setProgress(activity.volume);
    SystemSettings.saveVolume(activity.volume);
  }
}
