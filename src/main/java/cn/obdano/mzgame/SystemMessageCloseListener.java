/*
 * Closes the system message screen on click, after the button sound plays.
 */
package cn.obdano.mzgame;

import android.view.View;

final class SystemMessageCloseListener implements View.OnClickListener {
	final SystemMessageActivity activity;

	SystemMessageCloseListener(SystemMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		SoundManager.playButton(activity);
		activity.finish();
	}

}
