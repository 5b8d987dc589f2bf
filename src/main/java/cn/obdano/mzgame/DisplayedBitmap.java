package cn.obdano.mzgame;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/** A bitmap and the rotation, in degrees, it is shown at. */
final class DisplayedBitmap {

	private Bitmap bitmap;
	private int rotation;

	DisplayedBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	Bitmap getBitmap() {
		return bitmap;
	}

	void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	int getRotation() {
		return rotation;
	}

	void setRotation(int rotation) {
		this.rotation = rotation;
	}

	private boolean sideways() {
		return (rotation / 90) % 2 != 0;
	}

	int getWidth() {
		return sideways() ? bitmap.getHeight() : bitmap.getWidth();
	}

	int getHeight() {
		return sideways() ? bitmap.getWidth() : bitmap.getHeight();
	}

	/** Turns the bitmap about its centre and puts it back at the origin. */
	Matrix getRotateMatrix() {
		Matrix matrix = new Matrix();
		if (rotation != 0) {
			matrix.preTranslate(-bitmap.getWidth() / 2f, -bitmap.getHeight() / 2f);
			matrix.postRotate(rotation);
			matrix.postTranslate(getWidth() / 2f, getHeight() / 2f);
		}
		return matrix;
	}

	void recycle() {
		if (bitmap != null) {
			bitmap.recycle();
			bitmap = null;
		}
	}
}
