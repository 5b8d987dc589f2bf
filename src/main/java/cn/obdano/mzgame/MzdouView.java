/*
 * Draws a whole number as bitmap glyphs, right-aligned against the view's right padding and
 * preceded by an icon, all cut from one horizontal strip of eleven equal cells. setBitmap fixes
 * the strip and its cell size, setNumber stores the value and asks for a redraw, and onDraw draws
 * nothing until a bitmap is set. recycleBitmap frees the strip, after which nothing is drawn until
 * setBitmap is called again.
 */
package cn.obdano.mzgame;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class MzdouView extends View {
    private Bitmap bitmap;
    private Paint paint;
    private int cellWidth;
    private int cellHeight;
    private int number;

    public MzdouView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.number = 0;
    }

    /**
     * Clearing the field after recycle makes onDraw skip drawing instead of using the freed
     * bitmap.
     */
    public final void recycleBitmap() {
        if (this.bitmap != null) {
            this.bitmap.recycle();
            this.bitmap = null;
        }
    }

    public final void setNumber(int n) {
        this.number = n;
        invalidate();
    }

    public final void setBitmap(Bitmap bmp) {
        this.bitmap = bmp;
        // the strip holds the digits 0-9 followed by one icon cell
        this.cellWidth = bmp.getWidth() / 11;
        this.cellHeight = bmp.getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.bitmap != null) {
            int width = this.cellWidth;
            int height = this.cellHeight;
            String digits = String.valueOf(this.number);
            int length = digits.length();
            // Start x is chosen so the icon plus all digits end at the right padding: width 300,
            // padding 10, cell 20 and number 123 give 300 - 10 - 4*20 = 210.
            int left = (((getRight() - getLeft()) - getPaddingRight()) - ((length + 1) * width)) + 0;
            canvas.save();
            canvas.translate(left, 0.0f);
            // icon cell first, then the digits after it
            Rect rect = new Rect(width * 10, 0, width * 11, height);
            Rect r = new Rect(0, 0, width, height);
            canvas.drawBitmap(this.bitmap, rect, r, paint);
            int i = 0;
            while (i < length) {
                // Subtracting 48, the code of '0', turns the character into its cell index, so '7'
                // selects source x 7*width to 8*width.
                int digit = digits.charAt(i) - 48;
                rect = new Rect(digit * width, 0, (digit + 1) * width, height);
                // Digit i goes into cell i+1 because cell 0 holds the icon, so the first digit
                // spans width to 2*width.
                r = new Rect((width * i) + width, 0, (width * (i + 2)), height);
                canvas.drawBitmap(this.bitmap, rect, r, paint);
                i++;
            }
            canvas.restore();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }
}
