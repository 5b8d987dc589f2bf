/*
 * Keeps the login screen's two boxes consistent: unchecking this box also unchecks autoLoginBox.
 */
package cn.obdano.mzgame;

import android.widget.CompoundButton;

/**
 * 自动登录与记住密码项选择动态关联
 */
final class RememberPasswordCheckListener implements CompoundButton.OnCheckedChangeListener {
	final LoginActivity activity;
	RememberPasswordCheckListener(LoginActivity activity){
		this.activity = activity;
	}
	public void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		// Checking it leaves autoLoginBox as it was.
		if (!isChecked) {
			activity.autoLoginBox.setChecked(false);
		}
	}

}
