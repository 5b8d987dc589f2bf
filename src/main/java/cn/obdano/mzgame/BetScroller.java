package cn.obdano.mzgame;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The bet wheel: dragging it up by a step asks the listener to raise the bet (+1), down to lower it
 * (-1). It shows one of its frames, which the screen advances as the bet moves.
 */
public class BetScroller extends View {

	private static final float STEP = 20f;
	private final Bitmap[] frames;
	private int frameIndex;
	private SelectionFilter listener;
	private float lastY;

	public BetScroller(Context context, AttributeSet attrs) {
		super(context, attrs);
		BitmapSlicer slicer = new BitmapSlicer(context);
		slicer.loadFrames(R.drawable.bet_scroller);
		frames = slicer.getFrames();
	}

	public final void setListener(SelectionFilter listener) {
		this.listener = listener;
	}

	public final int getFrameIndex() {
		return frameIndex;
	}

	public final void setFrameIndex(int frameIndex) {
		this.frameIndex = frameIndex % frames.length;
		invalidate();
	}

	public final Bitmap[] getFrames() {
		return frames;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			lastY = event.getY();
		} else if (event.getAction() == MotionEvent.ACTION_MOVE && listener != null) {
			while (Math.abs(event.getY() - lastY) >= STEP) {
				boolean up = event.getY() < lastY;
				listener.accept(up ? 1 : -1);
				lastY += up ? -STEP : STEP;
			}
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Bitmap frame = frames[frameIndex];
		if (frame != null && !frame.isRecycled()) {
			canvas.drawBitmap(frame, null, new Rect(0, 0, getWidth(), getHeight()), null);
		}
	}
}
