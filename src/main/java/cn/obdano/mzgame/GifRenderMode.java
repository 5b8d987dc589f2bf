/*
 * Three GIF rendering modes, each tied to a fixed integer from 0 to 2.
 */
package cn.obdano.mzgame;

public enum GifRenderMode
{
    WAIT_FINISH(0),

    SYNC_DECODER(1),

    COVER(2);

    final int value;

    GifRenderMode(int value) {
        this.value = value;
    }
}
