package cn.obdano.mzgame;

import android.os.Message;

final class GameShowMessageRunnable
  implements Runnable
{
  final GameActivity activity;

  GameShowMessageRunnable(GameActivity paramGameActivity)
  {
    this.activity = paramGameActivity;
  }

  /**
   * Posts code 5 to the activity's handler, so the work runs on that handler's thread.
   */
  public final void run()
  {
    Message localMessage = new Message();
    localMessage.what = 5;
    this.activity.handler.sendMessage(localMessage);
  }
}
