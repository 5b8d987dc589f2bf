/*
 * Mutes the game: volume 0 is applied to the bar and saved.
 */
package cn.obdano.mzgame;

import android.view.View;
import android.widget.SeekBar;

final class GameVolumeResetListener
  implements View.OnClickListener
{
  final GameActivity activity;
  private final SeekBar seekBar;

  GameVolumeResetListener(GameActivity activity, SeekBar seekBar)
  {
    this.activity = activity;
    this.seekBar = seekBar;
  }

  public final void onClick(View view)
  {
    this.activity.volume = 0;
    // Moving the bar only changes what is shown here; the stored value comes from saveVolume
    // below.
    this.seekBar.setProgress(0);
    SystemSettings.saveVolume(this.activity.volume);
  }
}
