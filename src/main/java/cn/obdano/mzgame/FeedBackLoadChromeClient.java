package cn.obdano.mzgame;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class FeedBackLoadChromeClient extends WebChromeClient
{
  final FeedBackActivity activity;

  FeedBackLoadChromeClient(FeedBackActivity paramFeedBackActivity)
  {
    this.activity = paramFeedBackActivity;
  }

  /**
   * Copies load progress (0 to 100) into the progress bar. At 100 it posts code 4 to the
   * activity's handler.
   */
  public final void onProgressChanged(WebView paramWebView, int paramInt)
  {
    this.activity.progressBar.setProgress(paramInt);
    if (paramInt == 100)
      this.activity.handler.sendEmptyMessage(4);
    super.onProgressChanged(paramWebView, paramInt);
  }
}
