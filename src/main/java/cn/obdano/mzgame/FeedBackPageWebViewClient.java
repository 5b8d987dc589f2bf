/*
 * Routes every URL a feedback web view wants to open through the activity's loadPage instead of
 * WebView's own loading.
 */
package cn.obdano.mzgame;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class FeedBackPageWebViewClient extends WebViewClient
{
  final FeedBackActivity activity;

  FeedBackPageWebViewClient(FeedBackActivity activity)
  {
    this.activity = activity;
  }

  public final boolean shouldOverrideUrlLoading(WebView webView, String url)
  {
    this.activity.loadPage(webView, url);
    // true means WebView skips its default load, leaving navigation entirely to loadPage.
    return true;
  }
}
