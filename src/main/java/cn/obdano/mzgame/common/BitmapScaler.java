package cn.obdano.mzgame.common;

/**
 * Scales the table's pictures to the screen.
 */
public final class BitmapScaler {
}
