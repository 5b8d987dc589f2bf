package cn.obdano.mzgame;

final class GameDialogFourthCallback
  implements PlaybackCallback
{
  final GameActivity activity;

  GameDialogFourthCallback(GameActivity paramGameActivity)
  {
    this.activity = paramGameActivity;
  }

  /**
   * When playback ends it closes dialogs[3], clears ilbcBusy and restarts the background sound.
   */
  public final void onFinished()
  {
    this.activity.voicePopups[3].dismiss();
    SoundManager.ilbcBusy = false;
    SoundManager.playBackground(this.activity);
  }
}
