/*
 * Drives playback of a GifView. While the view is animating and not stopped, it takes the
 * decoder's next frame, makes that frame the view's current bitmap, posts a redraw message to the
 * view's handler and sleeps for the frame's delay; when stopped, it polls every 10 ms. It ends if
 * the decoder, a frame or the handler is null.
 */
package cn.obdano.mzgame;

import android.os.Message;
import android.os.SystemClock;

final class GifFrameThread extends Thread
{
    final GifView view;

    private GifFrameThread(GifView view) {
        this.view = view;
    }

    /**
     * The byte argument is ignored.
     */
    GifFrameThread(GifView view, byte unused) {
        this(view);
    }

	@Override
	public final void run() {
		if(view.gifDecoder == null) return;
		while(view.animating)
		{
			if(!view.stopped)
			{
				GifFrame frame = null;
				long delay = 0;
				if(view.gifDecoder != null)
				{
					frame = view.gifDecoder.nextFrame();
					if (frame != null) {
						view.currentFrame = frame.bitmap;
						delay = frame.delay;
					}
					else
						return;//如果渲染的Frame为空，返回
				}
				else
					return;//如果gifDecoder为空，退出
				if(view.handler != null)
				{
					Message message = view.handler.obtainMessage();
		            view.handler.sendMessage(message);
				}
				else
					return;//如果handler为null的话，退出
				SystemClock.sleep(delay);
			}
			else
				SystemClock.sleep(10);
		}
	}
}
