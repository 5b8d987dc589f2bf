/*
 * The cancel button of the delete-account box: it plays the click sound and closes the box,
 * leaving the saved account untouched.
 */
package cn.obdano.mzgame;

import android.view.View;

/**
 * Keeps the saved account.
 */
final class DeleteAccountCancelListener implements View.OnClickListener {
	final LoginActivity activity;
	private final MsgBox box;

	DeleteAccountCancelListener(LoginActivity activity, MsgBox box) {
		this.activity = activity;
		this.box = box;
	}

	public void onClick(View v) {
		SoundManager.playButton(activity);
		box.dismiss();
	}
}
