/*
 * On click, plays the button sound and opens the payment screen through ShopActivity.openPay.
 */
package cn.obdano.mzgame;

import android.view.View;

final class ShopRetryListener implements View.OnClickListener {
	final ShopActivity activity;

	ShopRetryListener(ShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		SoundManager.playButton(activity);
		ShopActivity.openPay(activity);
	}

}
