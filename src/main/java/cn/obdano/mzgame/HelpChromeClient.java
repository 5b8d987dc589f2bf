/*
 * Copies the WebView's loading progress to the help screen's progress bar, and at 100 percent
 * sends message 1 to the activity's handler.
 */
package cn.obdano.mzgame;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class HelpChromeClient extends WebChromeClient
{
    final HelpActivity activity;

    HelpChromeClient(HelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(WebView view, int progress)
    {
    	activity.progressBar.setProgress(progress);
        if (progress == 100) {
        	activity.handler.sendEmptyMessage(1);
        }
        super.onProgressChanged(view, progress);
    }
}
