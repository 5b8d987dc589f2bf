package cn.obdano.mzgame;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;

/** Turns the picture a quarter right. */
final class RightRotateClickListener implements View.OnClickListener {

	final ImageDetailActivity activity;

	RightRotateClickListener(ImageDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		SoundManager.playButton(activity);
		Bitmap bitmap = activity.bitmap;
		if (bitmap != null) {
			Matrix matrix = new Matrix();
			matrix.postRotate(90);
			activity.bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
			activity.imageView.setImageBitmap(activity.bitmap);
			activity.hasChanged = true;
		}
	}
}
