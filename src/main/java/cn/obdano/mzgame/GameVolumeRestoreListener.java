/*
 * Sets the volume to SystemSettings' maximum, moves the bar to it and saves it.
 */
package cn.obdano.mzgame;

import android.view.View;
import android.widget.SeekBar;

final class GameVolumeRestoreListener
  implements View.OnClickListener
{
  final GameActivity activity;
  private final SeekBar seekBar;

  GameVolumeRestoreListener(GameActivity activity, SeekBar seekBar)
  {
    this.activity = activity;
    this.seekBar = seekBar;
  }

  public final void onClick(View view)
  {
    this.activity.volume = SystemSettings.getMaxVolume();
    // Progress equals volume one to one, with no offset as brightness has.
    this.seekBar.setProgress(this.activity.volume);
    SystemSettings.saveVolume(this.activity.volume);
  }
}
