/*
 * Toggles the saved-account dropdown. A click while it is showing dismisses it. Otherwise the
 * arrow flips up, the adapter re-reads AccountStore, and the popup opens below the username field.
 */
package cn.obdano.mzgame;

import android.view.View;

final class AccountDropdownListener implements View.OnClickListener {
	final LoginActivity activity;
	AccountDropdownListener(LoginActivity activity){
		this.activity = activity;
	}

	public void onClick(View v) {
		if (activity.popupWindow.isShowing()) {
			activity.popupWindow.dismiss();
		} else {
			activity.selectArrow.setImageResource(R.drawable.id_select_up);
			activity.accountAdapter.notifyDataSetChanged();
			activity.popupWindow.showAsDropDown(activity.usernameEdit);
		}
	}
}
