/*
 * OK action of the low-balance box: plays the click sound, dismisses the box, then opens the
 * payment screen through the handler's activity.
 */
package cn.obdano.mzgame;

import android.view.View;

final class ShopPurchaseConfirmListener implements View.OnClickListener {
	final ShopHandler parent;
	private final MsgBox dialog;

	ShopPurchaseConfirmListener(ShopHandler parent, MsgBox dialog) {
		this.parent = parent;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		SoundManager.playButton(parent.activity);
		dialog.dismiss();
		ShopActivity.openPay(parent.activity);
	}
}
