/*
 * Click handler on the image detail screen that plays the button sound, then asks RotateTask to
 * rotate by -90.
 */
package cn.obdano.mzgame;

import android.view.View;

/** Turns the picture a quarter left. */
final class LeftRotateClickListener implements View.OnClickListener {

	final ImageDetailActivity activity;

	LeftRotateClickListener(ImageDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		SoundManager.playButton(activity);
		RotateTask.rotate(activity, -90);
	}
}
