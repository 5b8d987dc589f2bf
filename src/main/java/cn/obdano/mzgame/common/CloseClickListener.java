/*
 * Closes the WebViewDialog it was built with when its view is clicked, by calling dismiss on that
 * dialog.
 */
package cn.obdano.mzgame.common;

import android.view.View;

/**
 * 关闭按钮监听器
 */
final class CloseClickListener implements View.OnClickListener {
    final WebViewDialog dialog;

    CloseClickListener(WebViewDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
