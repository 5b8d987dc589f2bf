/*
 * Drives the pay page's loading controls from WebView progress reports. Each report sets the
 * progress bar value. Reaching 100 sends message 1 to PayActivity's handler and swaps the stop
 * button for the reload button, and any lower value shows stop again.
 */
package cn.obdano.mzgame;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageButton;

/**
 * 自定义WebChromeClient，用于设置网页加载的进度条显示
 */
final class PayChromeClient extends WebChromeClient {

    final PayActivity activity;
    private final ImageButton stopButton;
    private final ImageButton reloadButton;

    PayChromeClient(PayActivity payActivity, ImageButton stopButton, ImageButton reloadButton) {
        this.activity = payActivity;
        this.stopButton = stopButton;
        this.reloadButton = reloadButton;
    }

    @Override
    public final void onProgressChanged(WebView webView, int progress) {
        //设置进度条
        this.activity.progressBar.setProgress(progress);

        //设置停止和刷新状态
        if (progress == 100) {
            // In PayProgressHandler, what 1 hides the progress bar, so it disappears only at full
            // progress.
            this.activity.handler.sendEmptyMessage(1);
            this.stopButton.setVisibility(View.GONE);
            this.reloadButton.setVisibility(View.VISIBLE);
        } else {
            this.stopButton.setVisibility(View.VISIBLE);
            this.reloadButton.setVisibility(View.GONE);
        }

        super.onProgressChanged(webView, progress);
    }
}
