package cn.obdano.mzgame;

import android.view.View;

final class GameSettingsClickListener
  implements View.OnClickListener
{
  final GameActivity activity;

  GameSettingsClickListener(GameActivity paramGameActivity)
  {
    this.activity = paramGameActivity;
  }

  /**
   * The button sound is skipped while ilbcBusy is set; access$6100 does the rest.
   */
  public final void onClick(View paramView)
  {
    if (!SoundManager.ilbcBusy)
      SoundManager.playButton(this.activity);
    GameActivity.showTalkDialog(this.activity);
  }
}
