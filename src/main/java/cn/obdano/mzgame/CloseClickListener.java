/*
 * Closes the user info screen on click, playing the button sound before finishing the activity.
 */
package cn.obdano.mzgame;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
	final UserInfoActivity activity;
	
	CloseClickListener(UserInfoActivity userInfoActivity) {
		this.activity = userInfoActivity;
	}

	@Override
	public final void onClick(View v) {
		SoundManager.playButton(activity);
		
		activity.finish();
	}
}
