/*
 * Sends a feedback body and sid off the main thread through the activity's httpTask, reporting
 * failure back to activity.handler.
 */
package cn.obdano.mzgame;

import android.os.Message;

final class FeedBackSubmitThread extends Thread
{
  final FeedBackActivity activity;
  private final String body;
  private final String sid;

  FeedBackSubmitThread(FeedBackActivity activity, String body, String sid)
  {
    this.activity = activity;
    this.body = body;
    this.sid = sid;
  }

  public final void run()
  {
    try
    {
      // Runs on this worker thread, so the request can block without freezing the UI; this method
      // posts nothing itself on success.
      this.activity.httpTask.request(this.body, this.sid);
      return;
    }
    catch (Exception e)
    {
      // Any exception from the request becomes message 2, which FeedBackHandler turns into a
      // network-failure box.
      Message message = this.activity.handler.obtainMessage(2);
      this.activity.handler.sendMessage(message);
    }
  }
}
