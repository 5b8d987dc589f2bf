/*
 * Renren button on the login screen: plays the click sound, then hands off to the activity's
 * authorizeRenren.
 */
package cn.obdano.mzgame;

import android.view.View;

/**
 * The Renren sign-in.
 */
final class RenrenLoginListener implements View.OnClickListener {
	final LoginActivity activity;

	RenrenLoginListener(LoginActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		SoundManager.playButton(activity);
		activity.authorizeRenren();
	}
}
