package cn.obdano.mzgame;

import android.view.View;

import cn.obdano.mzgame.common.AppConfig;

/** Saves the picture as shown, if it is not saved so yet, and uploads it as the avatar. */
final class SaveClickListener implements View.OnClickListener {

	final ImageDetailActivity activity;

	SaveClickListener(ImageDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		SoundManager.playButton(activity);
		if (activity.imagePath == null || activity.hasChanged) {
			String name = ImageDetailActivity.generateFileName();
			ImageDetailActivity.saveBitmap(activity.bitmap, name);
			activity.imagePath = AppConfig.cacheDir + name;
			activity.hasChanged = false;
		}
		ImageDetailActivity.uploadImage(activity);
	}
}
