package cn.obdano.mzgame;

import android.os.Message;

final class FeedBackSubmitThread extends Thread
{
  final FeedBackActivity activity;
  private final String title;
  private final String content;

  FeedBackSubmitThread(FeedBackActivity paramFeedBackActivity, String paramString1, String paramString2)
  {
    this.activity = paramFeedBackActivity;
    this.title = paramString1;
    this.content = paramString2;
  }

  /**
   * Submits the feedback off the UI thread. Any exception becomes message 2 on the activity's
   * handler.
   */
  public final void run()
  {
    try
    {
      this.activity.httpTask.request(this.title, this.content);
      return;
    }
    catch (Exception localException)
    {
      Message localMessage = this.activity.handler.obtainMessage(2);
      this.activity.handler.sendMessage(localMessage);
    }
  }
}
