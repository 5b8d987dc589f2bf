package cn.obdano.mzgame;

import android.view.View;

/**
 * Opens the avatar options on click; no button sound is played.
 */
final class ClickListener3 implements View.OnClickListener {
	final /* synthetic */ UserInfoActivity activity;
	
	ClickListener3(UserInfoActivity userInfoActivity) {
		this.activity = userInfoActivity;
	}

	@Override
	public final void onClick(View v) {
		UserInfoActivity.showPasswordDialog(activity);
	}
}
