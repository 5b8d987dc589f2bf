package cn.obdano.mzgame;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/** Turns the picture being edited and shows it, marking it changed. */
final class RotateTask {

	static void rotate(ImageDetailActivity activity, int degrees) {
		Bitmap bitmap = activity.bitmap;
		if (bitmap != null) {
			Matrix matrix = new Matrix();
			matrix.postRotate(degrees);
			activity.bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
			activity.imageView.setImageBitmap(activity.bitmap);
			activity.hasChanged = true;
		}
	}
}
