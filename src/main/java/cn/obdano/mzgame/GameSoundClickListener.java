package cn.obdano.mzgame;

import android.view.View;

final class GameSoundClickListener
  implements View.OnClickListener
{
  final GameActivity activity;

  GameSoundClickListener(GameActivity paramGameActivity)
  {
    this.activity = paramGameActivity;
  }

  /**
   * The button sound is skipped while ilbcBusy is set; access$6200 does the rest.
   */
  public final void onClick(View paramView)
  {
    if (!SoundManager.ilbcBusy)
      SoundManager.playButton(this.activity);
    GameActivity.showSettingsDialog(this.activity);
  }
}
