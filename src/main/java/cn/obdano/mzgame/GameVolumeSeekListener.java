package cn.obdano.mzgame;

import android.widget.SeekBar;

final class GameVolumeSeekListener
  implements SeekBar.OnSeekBarChangeListener
{
  final GameActivity activity;

  GameVolumeSeekListener(GameActivity paramGameActivity)
  {
    this.activity = paramGameActivity;
  }

  /**
   * Every change applies the volume at once. Only user drags (fromUser) save it and switch power
   * saving off.
   */
  public final void onProgressChanged(SeekBar paramSeekBar, int paramInt, boolean paramBoolean)
  {
    this.activity.volume = paramInt;
    SystemSettings.setVolume(paramInt);
    if (paramBoolean)
    {
      // The flag makes the power-save listener skip the uncheck made here. It is cleared again
      // when the box was already unchecked, because then no callback comes.
      this.activity.ignoreCheckChange = true;
      SystemSettings.saveVolume(paramInt);
      if (this.activity.electricityCheck.isChecked())
      {
        this.activity.electricityCheck.setChecked(false);
        SystemSettings.saveElectricity(false);
        return;
      }
      this.activity.ignoreCheckChange = false;
    }
  }

  public final void onStartTrackingTouch(SeekBar paramSeekBar)
  {
  }

  public final void onStopTrackingTouch(SeekBar paramSeekBar)
  {
  }
}
