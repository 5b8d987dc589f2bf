package cn.obdano.mzgame;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the Tencent authorisation page's links in its own WebView.
 */
final class WebClient extends WebViewClient {
	final WebViewActivity activity;

	WebClient(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
