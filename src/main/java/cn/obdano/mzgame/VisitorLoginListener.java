/*
 * Click handler that plays the button sound and opens TouristsLoadingActivity; nothing here
 * finishes LoginActivity, so it stays beneath the new screen.
 */
package cn.obdano.mzgame;

import android.view.View;

/**
 * Guest play: logs in as a guest.
 */
final class VisitorLoginListener implements View.OnClickListener {
	final LoginActivity activity;

	VisitorLoginListener(LoginActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		SoundManager.playButton(activity);
		activity.startActivity(new android.content.Intent(activity, TouristsLoadingActivity.class));
	}
}
