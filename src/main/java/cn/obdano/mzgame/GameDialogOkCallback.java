package cn.obdano.mzgame;

final class GameDialogOkCallback
  implements PlaybackCallback
{
  final GameActivity activity;

  GameDialogOkCallback(GameActivity paramGameActivity)
  {
    this.activity = paramGameActivity;
  }

  /**
   * When playback ends it closes dialogs[0], clears ilbcBusy and restarts the background sound.
   */
  public final void onFinished()
  {
    this.activity.voicePopups[0].dismiss();
    SoundManager.ilbcBusy = false;
    SoundManager.playBackground(this.activity);
  }
}
