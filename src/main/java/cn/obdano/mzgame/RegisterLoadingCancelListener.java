/*
 * Cancels a pending registration: plays the button sound, disconnects the activity's server
 * connection, then finishes the screen.
 */
package cn.obdano.mzgame;

import android.view.View;

final class RegisterLoadingCancelListener implements View.OnClickListener {
	final RegisterLoadingActivity activity;

	RegisterLoadingCancelListener(RegisterLoadingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		SoundManager.playButton(activity);
		activity.serverConnection.disconnect();
		activity.finish();
	}

}
