/*
 * Turns the vibrate setting on or off to follow a checkbox, applying it at once and saving it.
 */
package cn.obdano.mzgame;

import android.widget.CompoundButton;

final class GameAutoModeCheckListener
  implements CompoundButton.OnCheckedChangeListener
{
  final GameActivity activity;

  GameAutoModeCheckListener(GameActivity activity)
  {
    this.activity = activity;
  }

  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
    // Both branches apply the setting before saving it, so the change takes effect even before it
    // is stored.
    if (isChecked)
    {
      SystemSettings.setVibrateEnabled(true);
      SystemSettings.saveVibrate(true);
      return;
    }
    SystemSettings.setVibrateEnabled(false);
    SystemSettings.saveVibrate(false);
  }
}
