/*
 * Closes the shop on click, always returning RESULT_OK to the caller after the button sound plays.
 */
package cn.obdano.mzgame;

import android.app.Activity;
import android.view.View;

final class ShopCloseListener implements View.OnClickListener {
	final ShopActivity activity;

	ShopCloseListener(ShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		SoundManager.playButton(activity);
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}

}
