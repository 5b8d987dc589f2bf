/*
 * Draws a clock bitmap pinned to the bottom of the view's visible area, with a two-digit number
 * centred over it taken from digit images shared by every instance. setDigitBitmaps must supply
 * those images, indexed by digit value, before any numbers appear; setTime followed by refresh
 * redraws the view.
 */
package cn.obdano.mzgame;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class TimerView extends View {
	private String text;
	/**
	 * Static, so every TimerView shares the same digit images; slot n holds the image for digit n.
	 */
	private static Bitmap digitBitmaps[] = new Bitmap[10];
	private Bitmap clockBitmap;

	public TimerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		Resources resources = context.getResources();
		if (clockBitmap != null) {
			clockBitmap.recycle();
		}
		clockBitmap = BitmapFactory.decodeResource(resources, R.drawable.clock);
		this.text = "15";
	}

	public static void setDigitBitmaps(Bitmap[] bitmaps) {
		TimerView.digitBitmaps = bitmaps;
	}

	public static Bitmap[] getDigitBitmaps() {
		return TimerView.digitBitmaps;
	}

	public final String getTime() {
		return text;
	}

	public final void setTime(String value) {
		this.text = value;
	}

	public final void refresh() {
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (this.text == null) {
			return;
		}
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		Rect visibleRect = new Rect();
		getLocalVisibleRect(visibleRect);
		int bottomPx = visibleRect.height();
		int height = clockBitmap.getHeight();
		// Places the clock so that its bottom edge meets the bottom of the visible rect.
		int clockTop = bottomPx - height;
		int width = clockBitmap.getWidth();
		canvas.drawBitmap(clockBitmap, 0, clockTop, paint);
		// Until slot 0 is filled, only the clock is drawn.
		if (digitBitmaps[0] == null) {
			return;
		}
		int numHeight = digitBitmaps[0].getHeight();
		int numWidth = digitBitmaps[0].getWidth();
		// For example, an 80-wide, 60-high clock with 20x30 digits gives left 20 and top 13, which
		// centres the digit pair.
		int left = (width - numWidth * 2) / 2;
		int top = (height - numHeight) / 2 - 2;
		String seconds = this.text;
		// Pads a single digit, so "7" becomes "07". Only the first two characters are drawn, and
		// each must be '0' to '9' or the array index fails.
		if (seconds.length() < 2) {
			seconds = '0' + seconds;
		}
		for (int i = 0; i < 2; i++) {
			int digit = seconds.charAt(i) - '0';
			if (digitBitmaps[digit] != null) {
				canvas.drawBitmap(digitBitmaps[digit], left + numWidth * i, top
						+ clockTop - 1, paint);
			}
		}
	}
}
