/*
 * Redraws the view for any message by calling invalidate on the handler's thread.
 */
package cn.obdano.mzgame;

import android.os.Handler;
import android.os.Message;

final class GifViewRedrawHandler extends Handler
{
    final GifView view;

    GifViewRedrawHandler(GifView view) {
        this.view = view;
    }

    @Override
    public final void handleMessage(Message msg)
    {
    	view.invalidate();
    }
}
