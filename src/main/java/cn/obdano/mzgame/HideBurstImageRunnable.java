/*
 * Runnable that sends message 4 to activity.handler; in GameHandler that code hides burstImage and
 * stops its animation.
 */
package cn.obdano.mzgame;

import android.os.Message;

final class HideBurstImageRunnable
  implements Runnable
{
  final GameActivity activity;

  HideBurstImageRunnable(GameActivity activity)
  {
    this.activity = activity;
  }

  public final void run()
  {
    Message message = new Message();
    message.what = 4;
    this.activity.handler.sendMessage(message);
  }
}
