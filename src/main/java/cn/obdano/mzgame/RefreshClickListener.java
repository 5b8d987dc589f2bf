package cn.obdano.mzgame;

import android.view.View;

/**
 * Refresh button: plays the click sound, then reloads the user info.
 */
final class RefreshClickListener implements View.OnClickListener {
	final /* synthetic */ UserInfoActivity activity;
	
	RefreshClickListener(UserInfoActivity userInfoActivity) {
		this.activity = userInfoActivity;
	}

	@Override
	public final void onClick(View v) {
		SoundManager.playButton(activity);

		UserInfoActivity.showHeadDialog(activity);
	}
}
