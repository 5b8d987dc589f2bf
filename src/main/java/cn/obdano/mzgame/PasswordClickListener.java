package cn.obdano.mzgame;

import android.view.View;

/**
 * Opens the change-password page on click; no button sound is played.
 */
final class PasswordClickListener implements View.OnClickListener {
	final UserInfoActivity activity;
	
	PasswordClickListener(UserInfoActivity userInfoActivity) {
		this.activity = userInfoActivity;
	}

	@Override
	public final void onClick(View v) {
		UserInfoActivity.showPasswordDialog(activity);
	}
}
