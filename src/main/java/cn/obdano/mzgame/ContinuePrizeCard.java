/*
 * Draws a card from a bitmap. A white day count is drawn on a canvas rotated -45 degrees, and a
 * red "+bonus" is centered near the bottom. The view takes the bitmap's size, so setBitmap must be
 * called before the view is measured or drawn.
 */
package cn.obdano.mzgame;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ContinuePrizeCard extends View {

	private int days;
	private int bonus;
	private Bitmap bitmap;
	private int width;
	private int height;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	
	public ContinuePrizeCard(final Context context, final AttributeSet attrs)
	{
		super(context,attrs);		
	}

	public final void setDays(final int days)
	{
		this.days = days;		
	}
	
	public final void setBitmap(final Bitmap bitmap)
	{
		this.bitmap = bitmap;
		// width and height are cached here for onMeasure and for the text positions in onDraw.
		width = this.bitmap.getWidth();
		height = this.bitmap.getHeight();
	}
	
	public final void setBonus(final int bonus)
	{
		this.bonus = bonus;		
	}
	
	@Override
	protected void onDraw(final Canvas canvas) 
	{		
		super.onDraw(canvas);
		
		canvas.drawBitmap(bitmap, 0, 0, paint);
		
		final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.WHITE);
		canvas.save();
		// The text is the day count followed by one fixed suffix character.
		final String text = new StringBuilder(String.valueOf(this.days)).append("\u5929").toString();
		// The names are crossed: drawText gets y (5% of width) as its x and x (25% of height) as
		// its baseline, both in the rotated canvas. save/restore keep the rotation off the bonus
		// text.
		int x = (int) (height * 0.25);
		int y = (int) (width * 0.05);		
		canvas.rotate(-45);		
		canvas.drawText(text, y, x, paint);
		canvas.restore();		
		
				
		final Paint paintBonus = new Paint(Paint.ANTI_ALIAS_FLAG);
		paintBonus.setColor(Color.RED);
		paintBonus.setTextSize(12);		
		final String bonusText = "+"+this.bonus;	
		y = (int) (height * 0.9);		
		final float textWidth = paintBonus.measureText(bonusText);
		final int offsetX = (int) Math.abs(textWidth);
		// This centers the text with a 4 px bias, e.g. width 60 and text width 20 give x =
		// (60+4-20)/2 = 22.
		x = (width+4-offsetX)/2;	
		canvas.drawText(bonusText, x, y, paintBonus);		
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The measure specs are ignored; the size is always the bitmap's, or 0x0 before setBitmap.
		setMeasuredDimension(width,height);
	}
}
