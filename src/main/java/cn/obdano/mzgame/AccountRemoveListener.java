/*
 * Handles a row's cancel icon: it plays the button sound, closes the dropdown and hands the row's
 * item and name to confirmDeleteAccount. Nothing is removed here.
 */
package cn.obdano.mzgame;

import android.view.View;

final class AccountRemoveListener implements View.OnClickListener {
	final AccountListAdapter adapter;
	private final AccountItem item;
	private final String account;

	AccountRemoveListener(AccountListAdapter adapter, AccountItem item,
			String account) {
		this.adapter = adapter;
		this.item = item;
		this.account = account;
	}

	@Override
	public void onClick(View v) {
		SoundManager.playButton(adapter.activity);
		adapter.activity.popupWindow.dismiss();
		adapter.activity.confirmDeleteAccount(item, account);
	}
}
