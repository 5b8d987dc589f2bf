/*
 * Routes each link the prize WebView would follow through PrizeActivity.loadUrl.
 */
package cn.obdano.mzgame;

import android.webkit.WebView;
import android.webkit.WebViewClient;

//自定义WebViewClient
final class PrizeWebViewClient extends WebViewClient {

    final PrizeActivity activity;

    PrizeWebViewClient(PrizeActivity prizeActivity) {
        this.activity = prizeActivity;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        this.activity.loadUrl(view, url);
        // Returning true tells WebView the URL is handled here, so it does not load it itself.
        return true;
    }
}
