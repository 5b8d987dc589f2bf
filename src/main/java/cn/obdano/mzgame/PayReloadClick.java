/*
 * Reload button of the pay web page. It plays the click sound, then reloads the page currently
 * shown in the WebView.
 */
package cn.obdano.mzgame;

import android.view.View;
import android.webkit.WebView;

final class PayReloadClick implements View.OnClickListener {

    final PayActivity activity;
    private final WebView webView;

    PayReloadClick(PayActivity payActivity, WebView webView) {
        this.activity = payActivity;
        this.webView = webView;
    }

    @Override
    public final void onClick(View v) {
        SoundManager.playButton(this.activity);
        this.webView.reload();
    }
}
