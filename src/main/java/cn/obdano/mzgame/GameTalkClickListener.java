package cn.obdano.mzgame;

import android.view.View;

final class GameTalkClickListener
  implements View.OnClickListener
{
  final GameActivity activity;

  GameTalkClickListener(GameActivity activity)
  {
    this.activity = activity;
  }

  /**
   * The button sound is skipped while ilbcBusy is set; showTalkDialog does the rest.
   */
  public final void onClick(View view)
  {
    if (!SoundManager.ilbcBusy)
      SoundManager.playButton(this.activity);
    GameActivity.showTalkDialog(this.activity);
  }
}
