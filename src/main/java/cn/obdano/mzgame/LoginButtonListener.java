package cn.obdano.mzgame;

import android.view.View;

/**
 * The login button: logs in with the typed or saved account.
 */
final class LoginButtonListener implements View.OnClickListener {
	final LoginActivity activity;

	LoginButtonListener(LoginActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		SoundManager.playButton(activity);
		activity.doLogin();
	}
}
