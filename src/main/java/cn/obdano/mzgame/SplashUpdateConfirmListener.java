/*
 * OK action of the update prompt: plays the click sound, dismisses the prompt and opens the
 * download dialog for the address taken from the server reply.
 */
package cn.obdano.mzgame;

import android.view.View;

final class SplashUpdateConfirmListener implements View.OnClickListener {
	final SplashHandler parent;
	private final MsgBox dialog;
	private final String address;

	SplashUpdateConfirmListener(SplashHandler parent, MsgBox dialog, String address) {
		this.parent = parent;
		this.dialog = dialog;
		this.address = address;
	}

	@Override
	public void onClick(View v) {
		SoundManager.playButton(parent.activity);
		dialog.dismiss();
		SplashActivity.showDownloadDialog(parent.activity, address);
	}
}
