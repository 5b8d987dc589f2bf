package cn.obdano.mzgame;

import android.view.View;

/**
 * Opens the safe box on click; no button sound is played.
 */
final class StorageClickListener implements View.OnClickListener {
	final UserInfoActivity activity;
	
	StorageClickListener(UserInfoActivity userInfoActivity) {
		this.activity = userInfoActivity;
	}

	@Override
	public final void onClick(View v) {
		UserInfoActivity.showStorageDialog(activity);
	}
}
