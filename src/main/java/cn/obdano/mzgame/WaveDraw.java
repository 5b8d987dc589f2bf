/*
 * Shows the lower part of a sound-wave image, more of it as the amplitude rises, and always
 * measures itself to that image's size.
 */
package cn.obdano.mzgame;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class WaveDraw extends View {
	private Bitmap waveBitmap;
	private float amplitude;

	public WaveDraw(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.waveBitmap = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.sound_waves);
	}

	public final void setAmplitude(float amplitude) {
		this.amplitude = amplitude;
		invalidate();
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	
		if (waveBitmap != null) {
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			
			int bitmapWidth = waveBitmap.getWidth();
			int bitmapHeight = waveBitmap.getHeight();
			
			// amplitude is a fraction of the bitmap height: with a 100-pixel image, 0.4 draws rows
			// 60 to 100, and 1.0 shows the whole image.
			int verticalOffset = (int) (amplitude * bitmapHeight);
			
			Rect normalViewport = new Rect(0, bitmapHeight - verticalOffset,
					bitmapWidth, bitmapHeight);
			// The source and destination rectangles are equal, so the slice is drawn unscaled at
			// its own position.
			Rect shrunkenViewport = new Rect(0, bitmapHeight - verticalOffset,
					bitmapWidth, bitmapHeight);
			canvas.drawBitmap(waveBitmap, normalViewport, shrunkenViewport,
					paint);
		}
	}

	@Override
	public void onMeasure(int width, int height) {
		super.onMeasure(width, height);
		// The parent's measure specs are overridden by the bitmap's own width and height.
		setMeasuredDimension(waveBitmap.getWidth(),
				waveBitmap.getHeight());
	}
}
