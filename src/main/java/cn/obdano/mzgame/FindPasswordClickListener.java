package cn.obdano.mzgame;

import android.view.View;

/**
 * Plays the button sound first, then opens the find-password page.
 */
final class FindPasswordClickListener implements View.OnClickListener {
	final LoginActivity activity;
	FindPasswordClickListener(LoginActivity activity){
		this.activity = activity;
	}
	public void onClick(View v) {
    	SoundManager.playButton(activity);
    	activity.findPassword();
    }
}
