/*
 * Click handler for the image detail screen's rotate-right button.
 */
package cn.obdano.mzgame;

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
		// RotateTask skips the turn when no bitmap is loaded, and otherwise marks the picture
		// changed.
		RotateTask.rotate(activity, 90);
	}
}
