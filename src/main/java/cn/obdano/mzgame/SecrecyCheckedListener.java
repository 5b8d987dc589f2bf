/*
 * Makes the secret box exclusive: checking it clears the male and female boxes. Unchecking it
 * changes nothing, so all three can end up unchecked.
 */
package cn.obdano.mzgame;

import android.widget.CompoundButton;

final class SecrecyCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final UserInfoActivity activity;
	
	SecrecyCheckedListener(UserInfoActivity userInfoActivity) {
		this.activity = userInfoActivity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			activity.manCheck.setChecked(false);
			activity.womanCheck.setChecked(false);
		}
	}
}
