/*
 * Back button of the pay web page. It plays the click sound, then moves the WebView one step back
 * in its history.
 */
package cn.obdano.mzgame;

import android.view.View;
import android.webkit.WebView;

final class PayBackClick implements View.OnClickListener {

    final PayActivity activity;
    private final WebView webView;

    PayBackClick(PayActivity payActivity, WebView webView) {
        this.activity = payActivity;
        this.webView = webView;
    }

    @Override
    public final void onClick(View v) {
        SoundManager.playButton(this.activity);
        this.webView.goBack();
    }
}
