package cn.obdano.mzgame;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class FeedBackPageWebViewClient extends WebViewClient
{
  final FeedBackActivity activity;

  FeedBackPageWebViewClient(FeedBackActivity paramFeedBackActivity)
  {
    this.activity = paramFeedBackActivity;
  }

  /**
   * Returning true stops WebView from loading the URL itself, so every navigation goes through
   * loadPage.
   */
  public final boolean shouldOverrideUrlLoading(WebView paramWebView, String paramString)
  {
    this.activity.loadPage(paramWebView, paramString);
    return true;
  }
}
