/*
 * Mirrors a web view's page-load progress into the activity's progress bar and signals
 * activity.handler once loading finishes.
 */
package cn.obdano.mzgame;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class ActivityProgressChromeClient extends WebChromeClient
{
  final ActivityActivity activity;

  ActivityProgressChromeClient(ActivityActivity activity)
  {
    this.activity = activity;
  }

  public final void onProgressChanged(WebView webView, int newProgress)
  {
    this.activity.progressBar.setProgress(newProgress);
    // WebChromeClient reports progress from 0 to 100, so only a finished load sends message 1;
    // earlier values just move the bar.
    if (newProgress == 100)
      this.activity.handler.sendEmptyMessage(1);
    super.onProgressChanged(webView, newProgress);
  }
}
