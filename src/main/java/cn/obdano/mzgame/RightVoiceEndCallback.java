package cn.obdano.mzgame;

final class RightVoiceEndCallback
  implements PlaybackCallback
{
  final GameActivity activity;

  RightVoiceEndCallback(GameActivity activity)
  {
    this.activity = activity;
  }

  /**
   * When playback ends it closes voicePopups[1], clears ilbcBusy and restarts the background sound.
   */
  public final void onFinished()
  {
    this.activity.voicePopups[1].dismiss();
    SoundManager.ilbcBusy = false;
    SoundManager.playBackground(this.activity);
  }
}
