/*
 * Makes the female box exclusive: checking it clears the male and secret boxes. Unchecking it does
 * nothing, so no box may be left checked.
 */
package cn.obdano.mzgame;

import android.widget.CompoundButton;

final class WomanCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final UserInfoActivity activity;
	
	WomanCheckedListener(UserInfoActivity userInfoActivity) {
		this.activity = userInfoActivity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			activity.manCheck.setChecked(false);
			activity.secrecyCheck.setChecked(false);
		}
	}
}
