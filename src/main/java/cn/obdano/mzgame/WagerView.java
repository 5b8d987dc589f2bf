/*
 * Draws a number as a row of digit images, one bitmap per decimal digit, laid out left to right at
 * the width of the digit-0 image.
 */
package cn.obdano.mzgame;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 赌注自定义控件
 * 
 */

public class WagerView extends View {
	private String numberText;
	/**
	 * Index i holds the image for digit i; all ten start as null, so nothing is drawn until they
	 * are set.
	 */
	private Bitmap[] digitBitmaps = new Bitmap[10];

	public WagerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 设置文本
	 * @param numberText
	 */
	public final void setNumberText(String numberText) {
		this.numberText = numberText;
		invalidate();
	}

	/**
	 * 设置位图数字
	 * @param bitmaps
	 */
	public final void setDigitBitmaps(Bitmap[] bitmaps) {
		// Stores the given array itself and, unlike setNumberText, does not call invalidate.
		this.digitBitmaps = bitmaps;
	}

	/**
	 * 得到位图数组
	 * @return
	 */
	public final Bitmap[] getDigitBitmaps() {
		return this.digitBitmaps;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// The digit-0 image must be present, and its width spaces every digit, so "305" is drawn
		// at x 0, w and 2w.
		if (digitBitmaps[0] != null) {
			int digitWidth = digitBitmaps[0].getWidth();
			String text = numberText;
			int length = text.length();
			for (int i = 0; i < length; ++i) {
				char ch = text.charAt(i);
				// Subtracting 48 turns the characters '0' to '9' into indices 0 to 9.
				int index = ch - 48;
				if (digitBitmaps[index] != null) {
					canvas.drawBitmap(digitBitmaps[index], i * digitWidth,
							0.0F, paint);
				}
			}
		}
	}

}
