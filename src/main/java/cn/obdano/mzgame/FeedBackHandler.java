/*
 * Shows the outcome of a feedback request on the main thread: it always dismisses the loading
 * dialog first, then shows a message box with either the server text or a network-failure notice.
 */
package cn.obdano.mzgame;

import android.os.Handler;
import android.os.Message;

final class FeedBackHandler extends Handler
{
  final FeedBackActivity activity;

  FeedBackHandler(FeedBackActivity activity)
  {
    this.activity = activity;
  }

  public final void handleMessage(Message message)
  {
    super.handleMessage(message);
    switch (message.what)
    {
    // Any other code, including 4, is ignored here.
    default:
      return;
    case 1:
      if (this.activity.loadingDialog != null)
        this.activity.loadingDialog.dismiss();
      String str = (String)message.obj;
      // A null obj still dismisses the dialog but shows no box; a text such as "ok" is shown as
      // "ok！".
      if (str != null)
        MsgBox.show(this.activity, str + "！", false);
      return;
    // Case 2 has no body and falls out of the switch into the network-failure handling below.
    case 2:
    }
    if (this.activity.loadingDialog != null)
      this.activity.loadingDialog.dismiss();
    MsgBox.show(this.activity, "网络连接失败，请检查网络设置！", false);
  }
}
