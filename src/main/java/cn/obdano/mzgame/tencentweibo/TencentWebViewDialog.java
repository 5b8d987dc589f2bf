package cn.obdano.mzgame.tencentweibo;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The Tencent authorisation page. When it sends the user on to the callback with the verifier,
 * the box closes and the listener gets the verifier.
 */
public final class TencentWebViewDialog extends Dialog {

	private final TencentWebViewListener listener;
	private final String url;
	WebView webView;

	public TencentWebViewDialog(Activity activity, TencentWebViewListener listener, String url) {
		super(activity, android.R.style.Theme_NoTitleBar_Fullscreen);
		this.listener = listener;
		this.url = url;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		webView = new WebView(getContext());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String next) {
				String verifier = Uri.parse(next).getQueryParameter("oauth_verifier");
				if (verifier == null) {
					return false;
				}
				dismiss();
				listener.onComplete(verifier);
				return true;
			}
		});
		setContentView(webView);
		webView.loadUrl(url);
	}
}
