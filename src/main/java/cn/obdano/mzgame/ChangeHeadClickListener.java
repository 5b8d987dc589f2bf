package cn.obdano.mzgame;

import android.view.View;

/**
 * Change-head button: plays the click sound, then opens the avatar options.
 */
final class ChangeHeadClickListener implements View.OnClickListener {
	final UserInfoActivity activity;
	
	ChangeHeadClickListener(UserInfoActivity userInfoActivity) {
		this.activity = userInfoActivity;
	}

	@Override
	public final void onClick(View v) {
		SoundManager.playButton(activity);

		UserInfoActivity.showHeadDialog(activity);
	}
}
