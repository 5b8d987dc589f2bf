/*
 * Sends every link the help WebView would follow to the activity's loadPage; returning true tells
 * the WebView not to load it itself.
 */
package cn.obdano.mzgame;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class HelpWebViewClient extends WebViewClient
{
    final HelpActivity activity;

    HelpWebViewClient(HelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url)
    {
    	activity.loadPage(view, url);
        return true;
    }
}
