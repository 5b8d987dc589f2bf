/*
 * Keeps a reference to the WebViewActivity it was created with and declares no other members.
 */
package cn.obdano.mzgame;

final class WebViewBridge {
	final WebViewActivity activity;
	
	WebViewBridge(WebViewActivity webViewActivity) {
		this.activity = webViewActivity;
	}
}
