/*
 * Shows the help screen's progress bar for message 0 and hides it for message 1; other codes
 * change nothing.
 */
package cn.obdano.mzgame;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class HelpHandler extends Handler
{
    final HelpActivity activity;

    HelpHandler(HelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg)
    {
        // Nothing changes if the thread running the handler has been interrupted.
        if (!Thread.currentThread().isInterrupted()) {
            switch (msg.what) {
            case 0:
            	activity.progressBar.setVisibility(View.VISIBLE);
                break;
            case 1:
            	activity.progressBar.setVisibility(View.GONE);
                break;
            }
        }
        super.handleMessage(msg);
    }
}
