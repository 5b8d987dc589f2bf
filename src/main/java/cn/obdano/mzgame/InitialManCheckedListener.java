/*
 * Keeps the gender choice exclusive: when the male box becomes checked, the female and secret
 * boxes are unchecked.
 */
package cn.obdano.mzgame;

import android.widget.CompoundButton;

final class InitialManCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final UserInfoActivity activity;
	
	InitialManCheckedListener(UserInfoActivity userInfoActivity) {
		this.activity = userInfoActivity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Unchecking does nothing, so all three boxes can end up unchecked.
		if (isChecked) {
			activity.womanCheck.setChecked(false);
			activity.secrecyCheck.setChecked(false);
		}
	}
}
