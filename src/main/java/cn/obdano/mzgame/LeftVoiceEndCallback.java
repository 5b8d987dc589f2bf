package cn.obdano.mzgame;

final class LeftVoiceEndCallback
  implements PlaybackCallback
{
  final GameActivity activity;

  LeftVoiceEndCallback(GameActivity activity)
  {
    this.activity = activity;
  }

  /**
   * When playback ends it closes voicePopups[3], clears ilbcBusy and restarts the background sound.
   */
  public final void onFinished()
  {
    this.activity.voicePopups[3].dismiss();
    SoundManager.ilbcBusy = false;
    SoundManager.playBackground(this.activity);
  }
}
