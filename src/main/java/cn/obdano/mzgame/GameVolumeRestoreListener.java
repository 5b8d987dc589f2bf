package cn.obdano.mzgame;

import android.view.View;
import android.widget.SeekBar;

final class GameVolumeRestoreListener
  implements View.OnClickListener
{
  final GameActivity activity;
  private final SeekBar seekBar;

  GameVolumeRestoreListener(GameActivity paramGameActivity, SeekBar paramSeekBar)
  {
    this.activity = paramGameActivity;
    this.seekBar = paramSeekBar;
  }

  /**
   * setProgress triggers the seek listener with fromUser false, which applies the volume; saving
   * happens only here.
   */
  public final void onClick(View paramView)
  {
    this.activity.volume = SystemSettings.getMaxVolume();
    this.seekBar.setProgress(this.activity.volume);
    SystemSettings.saveVolume(this.activity.volume);
  }
}
