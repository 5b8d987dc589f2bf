/*
 * Stop button of the pay web page. It plays the click sound, then stops the WebView's current page
 * load.
 */
package cn.obdano.mzgame;

import android.view.View;
import android.webkit.WebView;

final class PayStopClick implements View.OnClickListener {

    final PayActivity activity;
    private final WebView webView;

    PayStopClick(PayActivity payActivity, WebView webView) {
        this.activity = payActivity;
        this.webView = webView;
    }

    @Override
    public final void onClick(View v) {
        SoundManager.playButton(this.activity);
        this.webView.stopLoading();
    }
}
