package cn.obdano.mzgame;

import android.view.View;

/**
 * Saves the user info on click; no button sound is played.
 */
final class ClickListener2 implements View.OnClickListener {
	final /* synthetic */ UserInfoActivity activity;
	
	ClickListener2(UserInfoActivity userInfoActivity) {
		this.activity = userInfoActivity;
	}

	@Override
	public final void onClick(View v) {
		UserInfoActivity.showStorageDialog(activity);
	}
}
