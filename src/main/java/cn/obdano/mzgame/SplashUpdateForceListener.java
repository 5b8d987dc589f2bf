/*
 * Cancel action of the update prompt. After the click sound and dismissing the prompt, a Force
 * value of "1" exits the whole app through the BlackJack application object; any other value
 * continues into the app.
 */
package cn.obdano.mzgame;

import android.view.View;

final class SplashUpdateForceListener implements View.OnClickListener {
	final SplashHandler parent;
	private final MsgBox dialog;
	private final String force;

	SplashUpdateForceListener(SplashHandler parent, MsgBox dialog, String force) {
		this.parent = parent;
		this.dialog = dialog;
		this.force = force;
	}

	@Override
	public void onClick(View v) {
		SoundManager.playButton(parent.activity);
		dialog.dismiss();

		if (force.equals("1")) {
			((BlackJack) parent.activity.getApplicationContext()).exitApp();
		} else {
			parent.activity.waitAndEnter();
		}
	}
}
