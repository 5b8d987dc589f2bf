/*
 * Mirrors web view load progress into the feedback screen's progress bar and sends message 4 to
 * activity.handler at completion.
 */
package cn.obdano.mzgame;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class FeedBackProgressChromeClient extends WebChromeClient
{
  final FeedBackActivity activity;

  FeedBackProgressChromeClient(FeedBackActivity activity)
  {
    this.activity = activity;
  }

  public final void onProgressChanged(WebView webView, int newProgress)
  {
    this.activity.progressBar.setProgress(newProgress);
    // Progress runs from 0 to 100, so message 4 goes out once per completed load.
    if (newProgress == 100)
      this.activity.handler.sendEmptyMessage(4);
    super.onProgressChanged(webView, newProgress);
  }
}
