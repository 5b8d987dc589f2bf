/*
 * Runnable that sends message 5 to activity.handler; in GameHandler that code hides bjImage and
 * stops its animation.
 */
package cn.obdano.mzgame;

import android.os.Message;

final class HideBlackjackImageRunnable
  implements Runnable
{
  final GameActivity activity;

  HideBlackjackImageRunnable(GameActivity activity)
  {
    this.activity = activity;
  }

  public final void run()
  {
    Message message = new Message();
    message.what = 5;
    this.activity.handler.sendMessage(message);
  }
}
