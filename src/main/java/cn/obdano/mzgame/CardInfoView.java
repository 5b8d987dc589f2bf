/*
 * Draws an overlay on a card: either one of three special images or a number made of digit images,
 * plus up to three marker images stacked at the view's quarter heights. Callers hand in bitmaps
 * through the setters, pick what shows with the visibility flags and the display value, and onDraw
 * composes them on each redraw. The prescaled flag decides whether images go through the
 * BitmapScaler as they are stored and drawn; the digit images are static and shared by every
 * instance.
 */
package cn.obdano.mzgame;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import cn.obdano.mzgame.common.BitmapScaler;

/**
 * 在牌面上加信息的标签控件
 * */
public class CardInfoView extends View{
	/**
	 * Shared by all instances and indexed by the digit itself; onDraw reads index 0 for spacing,
	 * so that slot must be filled before any number is drawn.
	 */
	private static Bitmap[] digitBitmaps = new Bitmap[10];
	private Bitmap topBitmap, middleBitmap, bottomBitmap;
	private Bitmap specialBitmap1, specialBitmap2, specialBitmap3;
	/**
	 * Checked at the moment each setter runs, so markPrescaled must come before the setters for it
	 * to affect them.
	 */
	private boolean prescaled; //缩放过
	private BitmapScaler scaler = new BitmapScaler(); //缩放器(缩放位图用)
	private byte displayValue = 0;
	/**
	 * Boxed Booleans, but always assigned from primitive values, so they are never null.
	 */
	private Boolean topVisible = false, middleVisible = false, bottomVisible = false,  alignRight = false;//布局右对齐
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	
	public CardInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	//数字位图, 下标为数字0-9
	public static void setDigitBitmaps(Bitmap[] digitBitmaps) {
		CardInfoView.digitBitmaps = digitBitmaps;
	}
	
	public static Bitmap[] getDigitBitmaps() {
		return digitBitmaps;
	}

	private Bitmap scaleBitmap(Bitmap bitmap) {
		return scaler.scale(bitmap);
	}

	/**
	 * 重置显示状态
	 * */
	public final void reset() {
		this.setTopVisible(false);
		this.setMiddleVisible(false);
		this.setBottomVisible(false);
		this.displayValue = 0;
	}
	
	/**
	 * 设置显示值
	 * @param displayValue
	 * 1, 22, 23: 显示对应的特殊位图
	 * 其他正数: 从左向右显示每一位数字的位图
	 * */
	public final void setDisplayValue(byte displayValue) {
		this.displayValue = displayValue;
	}
	
	/**
	 * Without the prescaled mark the image is scaled once here and the scaled copy is kept; the
	 * same pattern holds for every bitmap setter below.
	 */
	public final void setTopBitmap(Bitmap bitmap) {
		if (!prescaled) {
			this.topBitmap = scaleBitmap(bitmap);
		} else {
			this.topBitmap = bitmap;
		}
	}
	
	public final void setTopVisible(boolean visible) {
		this.topVisible = visible;
	}
	
	/**
	 * One-way: no method turns right alignment off again.
	 */
	public final void alignRight() {
		this.alignRight = true;
	}
	
	public final void setMiddleBitmap(Bitmap bitmap) {
		if (!prescaled) {
			this.middleBitmap = scaleBitmap(bitmap);
		} else {
			this.middleBitmap = bitmap;
		}
	}
	
	public final void setMiddleVisible(boolean visible) {
		this.middleVisible = visible;
	}
	
	public final void setBottomBitmap(Bitmap bitmap) {
		if (!prescaled) {
			this.bottomBitmap = scaleBitmap(bitmap);
		} else {
			this.bottomBitmap = bitmap;
		}
	}
	
	public final void setBottomVisible(boolean visible) {
		this.bottomVisible = visible;
	}
	
	public final void markPrescaled() {
		this.prescaled = true;
	}
	
	public final void setSpecialBitmap1(Bitmap bitmap) {
		if (!prescaled) {
			this.specialBitmap1 = scaleBitmap(bitmap);
		} else {
			this.specialBitmap1 = bitmap;
		}
	}
	
	public final Bitmap getTopBitmap() {
		return topBitmap;
	}
	
	public final void setSpecialBitmap2(Bitmap bitmap) {
		if (!prescaled) {
			this.specialBitmap2 = scaleBitmap(bitmap);
		} else {
			this.specialBitmap2 = bitmap;
		}
	}
	
	public final Bitmap getMiddleBitmap() {
		return middleBitmap;
	}
	
	public final void setSpecialBitmap3(Bitmap bitmap) {
		if (!prescaled) {
			this.specialBitmap3 = scaleBitmap(bitmap);
		} else {
			this.specialBitmap3 = bitmap;
		}
	}
	
	public final Bitmap getBottomBitmap() {
		return bottomBitmap;
	}
	
	public final Bitmap getSpecialBitmap1() {
		return specialBitmap1;
	}
	
	public final Bitmap getSpecialBitmap2() {
		return specialBitmap2;
	}
	
	public final Bitmap getSpecialBitmap3() {
		return specialBitmap3;
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		//得到当前控件的位置和尺寸
		Rect rect = new Rect();
        this.getLocalVisibleRect(rect); 
        
        //按高度四等分
        int heightQuarter = rect.height() / 4, rightOffset = 0;
        
        // The special, top, middle and bottom images are all shifted by the width left over beside
        // specialBitmap2, so they share one right edge; with no specialBitmap2 they stay at x 0.
        if (alignRight) {
            if (specialBitmap2 != null) {
            	rightOffset = rect.width() - specialBitmap2.getWidth();
            }
        }
        
		// The values 1, 22 and 23 pick a special image instead of digits; zero and negative values
		// draw no number at all.
		if (displayValue == 1) {
			if (specialBitmap1 != null && !specialBitmap1.isRecycled()) {
				canvas.drawBitmap(specialBitmap1, rightOffset, 0, paint);
			}
		} else if (displayValue == 22) {
			if (specialBitmap2 != null && !specialBitmap2.isRecycled()) {
				canvas.drawBitmap(specialBitmap2, rightOffset, 0, paint);
			}
		} else if (displayValue == 23) {
			if (specialBitmap3 != null && !specialBitmap3.isRecycled()) {
				canvas.drawBitmap(specialBitmap3, rightOffset, 0, paint);
			}
		} else if (displayValue > 0) {
			//按数字位图宽度计算间距
			Bitmap resizedBitmap = digitBitmaps[0];
			// Column spacing comes from the width of digit 0 (scaled when not prescaled) plus a
			// 3-pixel gap, so every digit uses the same step.
			if (!prescaled) {
				resizedBitmap = scaler.scale(resizedBitmap);
			}
			int bitmapWidth = resizedBitmap.getWidth() + 3;

			//将数值的每一位转换成对应的数字位图
			String displayString = String.valueOf(displayValue);
			
			//右对齐
			int startPos = 0;
			if (this.alignRight) {
				// Example: a view 100 wide, digit width 20 so a step of 23, value 57: startPos =
				// 100 - 2 * 23 + 3 = 57, so the digits land at x 57 and 80.
				startPos = rect.width() - displayString.length() * bitmapWidth + 3;
			}
			
			for (int i = 0; i < displayString.length(); i++) {
				int displayCharInt = Integer.parseInt(displayString.substring(i, i + 1));
				// A missing or recycled digit image is skipped, but its slot stays empty so the
				// other digits keep their positions.
				if (digitBitmaps[displayCharInt] != null && !digitBitmaps[displayCharInt].isRecycled()) {
					if (prescaled) {
						canvas.drawBitmap(digitBitmaps[displayCharInt], startPos + i * bitmapWidth, 0, paint);
					} else {
						resizedBitmap = scaler.scale(digitBitmaps[displayCharInt]);
						canvas.drawBitmap(resizedBitmap, startPos + i * bitmapWidth, 0, paint);
					}
				}
			}
		}
		
		// Rows start at one, two and three quarters of the height; for a height of 80 the top,
		// middle and bottom images start at y 20, 40 and 60.
		if (topVisible) {
			 if (this.topBitmap != null && !this.topBitmap.isRecycled()) {
				canvas.drawBitmap(this.topBitmap, rightOffset, heightQuarter, paint);
			 }
		}
		
		if (middleVisible) {
			if (this.middleBitmap != null && !this.middleBitmap.isRecycled()) {
				canvas.drawBitmap(this.middleBitmap, rightOffset, heightQuarter * 2, paint);
			}
		}
		
		if (bottomVisible) {
			if (this.bottomBitmap != null && !this.bottomBitmap.isRecycled()) {
				canvas.drawBitmap(this.bottomBitmap, rightOffset, heightQuarter * 3, paint);
			}
		}
	}
}
