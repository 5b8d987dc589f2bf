/*
 * On click, plays the button sound and asks the activity's adPublisher to refresh.
 */
package cn.obdano.mzgame;

import android.view.View;

final class ShopRefreshListener implements View.OnClickListener {
	final ShopActivity activity;

	ShopRefreshListener(ShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		SoundManager.playButton(activity);
		activity.adPublisher.refresh();
	}

}
