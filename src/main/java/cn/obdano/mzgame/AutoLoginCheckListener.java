/*
 * Checking auto-login also checks remember-password; unchecking auto-login leaves
 * remember-password as it is.
 */
package cn.obdano.mzgame;

import android.widget.CompoundButton;

final class AutoLoginCheckListener implements
		CompoundButton.OnCheckedChangeListener {
	final LoginActivity activity;

	AutoLoginCheckListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			activity.rememberPasswordBox.setChecked(true);
		}
	}
}
