/*
 * Node of the decoder's frame list, holding one composited bitmap, its display delay in
 * milliseconds and the link to the next frame.
 */
package cn.obdano.mzgame;

import android.graphics.Bitmap;

public final class GifFrame
{
    public Bitmap   bitmap;
    public int      delay;
    public GifFrame next = null;

    public GifFrame(Bitmap bitmap, int delay) {
        this.bitmap = bitmap;
        this.delay = delay;
    }

}
