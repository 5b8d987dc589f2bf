/*
 * Handles a prop's buy button: plays the click sound and opens ShopActivity's purchase dialog for
 * the prop bound at construction, so each prop row needs its own listener.
 */
package cn.obdano.mzgame;

import android.view.View;

import cn.obdano.mzgame.common.TextRecord;

final class ShopBuyListener implements View.OnClickListener {
	final ShopActivity activity;
	private final TextRecord prop;

	ShopBuyListener(ShopActivity activity, TextRecord prop) {
		this.activity = activity;
		this.prop = prop;
	}

	@Override
	public void onClick(View v) {
		SoundManager.playButton(activity);
		ShopActivity.showBuyDialog(activity, prop);
	}

}
