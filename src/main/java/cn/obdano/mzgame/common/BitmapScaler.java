package cn.obdano.mzgame.common;

import android.graphics.Bitmap;

/**
 * Shrinks the pictures of the other seats' cards to three quarters, as the table shows them
 * smaller than the user's own.
 */
public final class BitmapScaler {

	public Bitmap scale(Bitmap bitmap) {
		return Bitmap.createScaledBitmap(bitmap, Math.max(1, bitmap.getWidth() * 3 / 4),
				Math.max(1, bitmap.getHeight() * 3 / 4), true);
	}
}
