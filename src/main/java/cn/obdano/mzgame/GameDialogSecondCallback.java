package cn.obdano.mzgame;

final class GameDialogSecondCallback
  implements PlaybackCallback
{
  final GameActivity activity;

  GameDialogSecondCallback(GameActivity paramGameActivity)
  {
    this.activity = paramGameActivity;
  }

  /**
   * When playback ends it closes dialogs[1], clears ilbcBusy and restarts the background sound.
   */
  public final void onFinished()
  {
    this.activity.voicePopups[1].dismiss();
    SoundManager.ilbcBusy = false;
    SoundManager.playBackground(this.activity);
  }
}
