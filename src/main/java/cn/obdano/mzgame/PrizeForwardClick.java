/*
 * Forward button of the prize web page. It plays the click sound, then moves the WebView one step
 * forward in its history.
 */
package cn.obdano.mzgame;

import android.view.View;
import android.webkit.WebView;

final class PrizeForwardClick implements View.OnClickListener {

    final PrizeActivity activity;
    private final WebView webView;

    PrizeForwardClick(PrizeActivity prizeActivity, WebView webView) {
        this.activity = prizeActivity;
        this.webView = webView;
    }

    @Override
    public final void onClick(View v) {
        SoundManager.playButton(this.activity);
        this.webView.goForward();
    }
}
