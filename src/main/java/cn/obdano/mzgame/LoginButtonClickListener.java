package cn.obdano.mzgame;

import android.view.View;

/**
 * Plays the button sound first, then starts the account login.
 */
final class LoginButtonClickListener implements View.OnClickListener {
	final LoginActivity activity;
	LoginButtonClickListener(LoginActivity activity){
		this.activity = activity;
	}
	public void onClick(View v) {
    	SoundManager.playButton(activity);
    	activity.findPassword();
    }
}
