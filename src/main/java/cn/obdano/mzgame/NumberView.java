/*
 * Draws a string of digits centered in the view's visible area, cutting each glyph from a strip of
 * ten equal cells ordered 0 to 9. setBitmap sets the strip and cell size, and setText stores the
 * text and pad mode and requests a redraw. onDraw draws nothing until both a bitmap and text are
 * set.
 */
package cn.obdano.mzgame;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class NumberView extends View {
  private Bitmap bitmap;
  private Paint paint;
  private int digitWidth;
  private String text;
  private int digitHeight;
  private int padMode;

  public NumberView(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);
    Paint antiAliasPaint = new Paint();
    antiAliasPaint.setAntiAlias(true);
    this.paint = antiAliasPaint;
  }

  public final void setBitmap(Bitmap bmp) {
    this.bitmap = bmp;
    // the strip holds the ten digits 0-9
    this.digitWidth = bmp.getWidth() / 10;
    this.digitHeight = bmp.getHeight();
  }

  /** padMode 1 shows a single digit with a leading zero. */
  public final void setText(String text, int padMode) {
    this.text = text;
    this.padMode = padMode;
    invalidate();
  }

  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    Rect visibleRect = new Rect();
    // Centering uses the locally visible rectangle, so a partly clipped view centers the digits in
    // its visible part.
    getLocalVisibleRect(visibleRect);
    if ((this.bitmap == null) || (this.text == null))
      return;
    String digits = this.text;
    int length = digits.length();
    // pad single digits with a leading zero
    if ((this.padMode == 1) && (length < 2)) {
      StringBuilder builder = new StringBuilder(String.valueOf('0'));
      String original = digits;
      digits = builder.append(original).toString();
    }
    // Example: visible width 100, cell 15, text "7" padded to "07" gives (100 - 30) / 2 = 35, so
    // the digits span 35 to 50 and 50 to 65; integer division rounds odd leftovers down.
    int offsetX = (visibleRect.width() - this.digitWidth * digits.length()) / 2;
    int offsetY = (visibleRect.height() - this.digitHeight) / 2;
    for (int index = 0; index < digits.length(); index++) {
      // Character minus '0' is the strip cell, so digit 4 reads source x 4*digitWidth up to
      // 5*digitWidth.
      int digit = digits.charAt(index) - '0';
      int srcWidth = this.digitWidth;
      int srcLeft = digit * srcWidth;
      int srcCellWidth = this.digitWidth;
      int nextDigit = digit + 1;
      Rect srcRect = new Rect(srcLeft, 0, nextDigit * srcCellWidth, this.digitHeight);
      int dstWidth = this.digitWidth;
      int dstCellWidth = this.digitWidth;
      int nextIndex = index + 1;
      int dstRight = nextIndex * dstCellWidth + offsetX;
      int cellHeight = this.digitHeight;
      int dstBottom = cellHeight + offsetY;
      Rect dstRect = new Rect(dstWidth * index + offsetX, offsetY, dstRight, dstBottom);
      Bitmap digitsBitmap = this.bitmap;
      Paint drawPaint = this.paint;
      canvas.drawBitmap(digitsBitmap, srcRect, dstRect, drawPaint);
    }
  }
}
