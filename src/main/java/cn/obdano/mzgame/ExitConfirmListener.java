/*
 * Click handler for a login-screen button that plays the button sound and then ends the app
 * through the application object.
 */
package cn.obdano.mzgame;

import android.view.View;

/**
 * Confirms leaving the app.
 */
final class ExitConfirmListener implements View.OnClickListener {
	final LoginActivity activity;

	ExitConfirmListener(LoginActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		SoundManager.playButton(activity);
		((BlackJack) activity.getApplicationContext()).exitApp();
	}
}
