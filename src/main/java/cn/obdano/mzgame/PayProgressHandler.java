/*
 * Shows or hides PayActivity's progress bar on the handler's thread: what 0 shows it, what 1 hides
 * it, and other codes change nothing.
 */
package cn.obdano.mzgame;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class PayProgressHandler extends Handler {

    final PayActivity activity;

    PayProgressHandler(PayActivity payActivity) {
        this.activity = payActivity;
    }

    @Override
    public final void handleMessage(Message msg) {
        // If the handling thread's interrupted flag is set, the message is skipped, but super
        // still runs.
        if (!Thread.currentThread().isInterrupted()) {
            switch (msg.what) {
                case 0:
                    activity.progressBar.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    this.activity.progressBar.setVisibility(View.GONE);
                    break;
            }
        }
        super.handleMessage(msg);
    }
}
