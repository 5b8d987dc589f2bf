/*
 * Routes each link the pay WebView would follow through PayActivity.loadUrl.
 */
package cn.obdano.mzgame;

import android.webkit.WebView;
import android.webkit.WebViewClient;

//自定义WebViewClient
final class PayWebViewClient extends WebViewClient {

    final PayActivity activity;

    PayWebViewClient(PayActivity payActivity) {
        this.activity = payActivity;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        this.activity.loadUrl(view, url);
        // Returning true tells WebView the URL is handled here, so it does not load the URL
        // itself.
        return true;
    }
}
