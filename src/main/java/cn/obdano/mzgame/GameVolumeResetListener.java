package cn.obdano.mzgame;

import android.view.View;
import android.widget.SeekBar;

final class GameVolumeResetListener
  implements View.OnClickListener
{
  final GameActivity activity;
  private final SeekBar seekBar;

  GameVolumeResetListener(GameActivity paramGameActivity, SeekBar paramSeekBar)
  {
    this.activity = paramGameActivity;
    this.seekBar = paramSeekBar;
  }

  /**
   * setProgress also triggers the seek listener with fromUser false, so only the save here stores
   * the 0.
   */
  public final void onClick(View paramView)
  {
    this.activity.volume = 0;
    this.seekBar.setProgress(0);
    SystemSettings.saveVolume(this.activity.volume);
  }
}
