/*
 * Back button of the prize web page. It plays the click sound, then moves the WebView one step
 * back in its browsing history.
 */
package cn.obdano.mzgame;

import android.view.View;
import android.webkit.WebView;

final class PrizeBackClick implements View.OnClickListener {

    final PrizeActivity activity;
    private final WebView webView;

    PrizeBackClick(PrizeActivity prizeActivity, WebView webView) {
        this.activity = prizeActivity;
        this.webView = webView;
    }

    @Override
    public final void onClick(View v) {
        SoundManager.playButton(this.activity);
        this.webView.goBack();
    }
}
