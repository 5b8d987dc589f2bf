/*
 * Click handler for a login button: it plays the button sound, then hands the sign-in to
 * LoginActivity.loginTencentWeibo.
 */
package cn.obdano.mzgame;

import android.view.View;

/**
 * The Tencent Weibo sign-in.
 */
final class TencentLoginListener implements View.OnClickListener {
	final LoginActivity activity;

	TencentLoginListener(LoginActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		SoundManager.playButton(activity);
		activity.loginTencentWeibo();
	}
}
