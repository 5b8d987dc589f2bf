package cn.obdano.mzgame;

import android.os.Message;

final class GameHideMessageRunnable
  implements Runnable
{
  final GameActivity activity;

  GameHideMessageRunnable(GameActivity paramGameActivity)
  {
    this.activity = paramGameActivity;
  }

  /**
   * Posts code 4 to the activity's handler, so the work runs on that handler's thread.
   */
  public final void run()
  {
    Message localMessage = new Message();
    localMessage.what = 4;
    this.activity.handler.sendMessage(localMessage);
  }
}
