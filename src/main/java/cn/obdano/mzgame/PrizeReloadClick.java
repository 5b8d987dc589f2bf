/*
 * Reload button of the prize web page. It plays the click sound, then reloads the page currently
 * shown in the WebView.
 */
package cn.obdano.mzgame;

import android.view.View;
import android.webkit.WebView;

final class PrizeReloadClick implements View.OnClickListener {

    final PrizeActivity activity;
    private final WebView webView;

    PrizeReloadClick(PrizeActivity prizeActivity, WebView webView) {
        this.activity = prizeActivity;
        this.webView = webView;
    }

    @Override
    public final void onClick(View v) {
        SoundManager.playButton(this.activity);
        this.webView.reload();
    }
}
