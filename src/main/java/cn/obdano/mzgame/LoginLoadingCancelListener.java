/*
 * Cancel button on the login loading screen: plays the click sound, drops the login connection
 * through loginManager, then finishes the activity.
 */
package cn.obdano.mzgame;

import android.view.View;

final class LoginLoadingCancelListener implements View.OnClickListener {
	final LoginLoadingActivity activity;
	LoginLoadingCancelListener(LoginLoadingActivity activity){
		this.activity = activity;
	}
	
	public void onClick(View v) {
		SoundManager.playButton(activity);
		// Login is cancelled before the screen closes.
		activity.loginManager.disconnect();
		activity.finish();
	}
}
