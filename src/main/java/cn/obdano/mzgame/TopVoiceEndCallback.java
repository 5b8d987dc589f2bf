package cn.obdano.mzgame;

final class TopVoiceEndCallback
  implements PlaybackCallback
{
  final GameActivity activity;

  TopVoiceEndCallback(GameActivity activity)
  {
    this.activity = activity;
  }

  /**
   * When playback ends it closes voicePopups[0], clears ilbcBusy and restarts the background sound.
   */
  public final void onFinished()
  {
    this.activity.voicePopups[0].dismiss();
    SoundManager.ilbcBusy = false;
    SoundManager.playBackground(this.activity);
  }
}
