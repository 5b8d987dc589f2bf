/*
 * Stop button of the prize web page. It plays the click sound, then stops the WebView's current
 * page load in progress.
 */
package cn.obdano.mzgame;

import android.view.View;
import android.webkit.WebView;

final class PrizeStopClick implements View.OnClickListener {

    final PrizeActivity activity;
    private final WebView webView;

    PrizeStopClick(PrizeActivity prizeActivity, WebView webView) {
        this.activity = prizeActivity;
        this.webView = webView;
    }

    @Override
    public final void onClick(View v) {
        SoundManager.playButton(this.activity);
        this.webView.stopLoading();
    }
}
