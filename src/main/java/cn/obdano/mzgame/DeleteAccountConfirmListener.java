/*
 * Removes the chosen saved account through AccountStore and refreshes the account list. Only when
 * the removed name matches the username field are both fields and savedPassword cleared, so the
 * form keeps no credentials of the deleted account.
 */
package cn.obdano.mzgame;

import android.view.View;

/**
 * Confirms deleting a saved account, with its saved password.
 */
final class DeleteAccountConfirmListener implements View.OnClickListener {
	final LoginActivity activity;
	private final MsgBox box;
	private final AccountItem account;
	private final String accountName;

	DeleteAccountConfirmListener(LoginActivity activity, MsgBox box, AccountItem account, String accountName) {
		this.activity = activity;
		this.box = box;
		this.account = account;
		this.accountName = accountName;
	}

	public void onClick(View v) {
		SoundManager.playButton(activity);
		box.dismiss();
		AccountStore.removeAccount(account, accountName);
		activity.accountAdapter.notifyDataSetChanged();
		// The name must match the field's text exactly.
		if (accountName.equals(activity.usernameEdit.getText().toString())) {
			activity.usernameEdit.setText("");
			activity.passwordEdit.setText("");
			activity.savedPassword = null;
		}
	}
}
