package cn.obdano.mzgame;

import android.view.View;

final class GameSettingsClickListener
  implements View.OnClickListener
{
  final GameActivity activity;

  GameSettingsClickListener(GameActivity activity)
  {
    this.activity = activity;
  }

  /**
   * The button sound is skipped while ilbcBusy is set; showSettingsDialog does the rest.
   */
  public final void onClick(View view)
  {
    if (!SoundManager.ilbcBusy)
      SoundManager.playButton(this.activity);
    GameActivity.showSettingsDialog(this.activity);
  }
}
