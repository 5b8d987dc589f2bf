/*
 * Draws a time such as "HH:mm" from a strip bitmap of 11 equal cells. Cells 0–9 give the digits
 * and cell 10 gives the separator. Output is five cells wide: two hour digits, the separator, then
 * two minute digits. setDigits must be called before measuring and drawing, or the view has zero
 * width and draws nothing.
 */
package cn.obdano.mzgame;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CurrentTimeView extends View{

	private String time;
	private Bitmap digits;
	private int digitWidth;
	private int digitHeight;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	
	public CurrentTimeView(final Context context,final AttributeSet attrs)
	{
		// Until setTime is called, the view shows the clock time at construction.
		super(context,attrs);
		final SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
		time = formatter.format(new Date());
	}
	
	/**
	 * After release, onDraw returns early until new digits are set.
	 */
	public final void releaseDigits()
	{
		if(digits != null)
		{
			digits.recycle();
			digits = null;
		}
	}
	
	public final void setDigits(final Bitmap digits)
	{
		this.digits = digits;
		// Each cell is one eleventh of the strip, e.g. a 220 px strip gives 20 px cells, with any
		// remainder pixels unused.
		digitWidth = this.digits.getWidth()/11;
		digitHeight = this.digits.getHeight();
	}
	
	public final void setTime(final String time)
	{
		this.time = time;
		this.invalidate();
	}
	
	@Override
	protected void onDraw(final Canvas canvas)
	{
		super.onDraw(canvas);
		if((digits == null) || (time == null))
		{
			return;
		}
		
		final int digitWidth = this.digitWidth;
		final int digitHeight = this.digitHeight;
		final int index = time.indexOf(':');
		String firstHalf = null;		
		String secondHalf = null;
		int digit;
		Rect srcRect;
		Rect destRect;
		if(index != -1)
		{
			firstHalf = time.substring(0,index);
			secondHalf = time.substring(index+1);
			// Single-digit halves are left-padded, so "9:5" draws as "09" and "05".
			if(firstHalf.length()<2)
			{
				firstHalf = new StringBuilder(String.valueOf('0')).append(firstHalf).toString();
			}
			if(secondHalf.length()<2)
			{
				secondHalf = new StringBuilder(String.valueOf('0')).append(secondHalf).toString();
			}
			
			for(int i=0;i<2;++i)
			{
				// A character minus '0' picks its strip cell; only digit characters fall inside
				// cells 0–9.
				digit = firstHalf.charAt(i)-'0';
				srcRect = new Rect(digit*digitWidth,0,(digit+1)*digitWidth,digitHeight);
				destRect = new Rect(i*digitWidth,0,(i+1)*digitWidth,digitHeight);
				canvas.drawBitmap(digits, srcRect, destRect, paint);
			}
		}
		
		// The separator always takes output cell 2, using strip cell 10.
		srcRect = new Rect(10*digitWidth,0,11*digitWidth,digitHeight);
		destRect = new Rect(2*digitWidth,0,3*digitWidth,digitHeight);
		canvas.drawBitmap(digits, srcRect, destRect, paint);
		
		for(int i=0;i<2;++i)
		{
			digit = secondHalf.charAt(i)-'0';
			srcRect = new Rect(digit*digitWidth,0,(digit+1)*digitWidth,digitHeight);
			// Minutes go in output cells 3 and 4, e.g. x 60–80 and 80–100 with 20 px cells.
			destRect = new Rect(3*digitWidth+i*digitWidth,0,3*digitWidth+(i+1)*digitWidth,digitHeight);
			canvas.drawBitmap(digits, srcRect, destRect, paint);
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The width is five cells plus right padding; the height is one cell, ignoring the specs.
		setMeasuredDimension(digitWidth*5 + getPaddingRight(), digitHeight);
	}
}
