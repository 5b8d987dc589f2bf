/*
 * Plays the button sound first, then starts the Weibo login through the activity's loginWeibo.
 */
package cn.obdano.mzgame;

import android.view.View;

final class WeiboLoginClickListener implements View.OnClickListener {
	final LoginActivity activity;
	WeiboLoginClickListener(LoginActivity activity){
		this.activity = activity;
	}
	public void onClick(View v) {
		SoundManager.playButton(activity);
		activity.loginWeibo();
	}
}
