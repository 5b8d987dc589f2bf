/*
 * Saves the displayed bitmap under a fresh file name and opens the crop screen with the saved
 * bytes as the "data" extra and request code 1; nothing opens when saving returns null.
 */
package cn.obdano.mzgame;

import android.content.Intent;
import android.view.View;

/** Opens the crop screen on the picture. */
final class ClipClickListener implements View.OnClickListener {

	final ImageDetailActivity activity;

	ClipClickListener(ImageDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		SoundManager.playButton(activity);
		byte[] data = ImageDetailActivity.saveBitmap(activity.bitmap, ImageDetailActivity.generateFileName());
		if (data != null) {
			activity.startActivityForResult(new Intent(activity, CropImage.class).putExtra("data", data), 1);
		}
	}
}
