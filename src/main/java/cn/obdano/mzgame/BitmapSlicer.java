/*
 * Cuts one horizontal strip image into ten equal-width frame bitmaps. loadFrames fills the array,
 * and getFrames returns that same array.
 */
package cn.obdano.mzgame;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

//动态加载图片序列
public final class BitmapSlicer {

    private Bitmap[] frames;
    private int count;
    private Context context;

    public BitmapSlicer(Context context) {
        this.context = context;
        this.count = 10;
        this.frames = new Bitmap[10];
    }

    public final void loadFrames(int resourceId) {
        Bitmap source = BitmapFactory.decodeResource(this.context.getResources(), resourceId);

        int width = source.getWidth();
        int height = source.getHeight();

        for (int i = 0; i < count; i++) {
            // Multiplying before dividing spreads leftover pixels: at width 1005 each frame is 100
            // wide and frame 9 starts at 904. A source narrower than ten pixels gives width 0, and
            // createBitmap rejects that.
            frames[i] = Bitmap.createBitmap(source, width * i / count, 0, width / count, height);
        }
    }

    public final Bitmap[] getFrames() {
        return frames;
    }
}
