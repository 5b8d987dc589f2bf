/*
 * Switches the login screen between the account-login form and the other-login panel, updating
 * loginMode and swapping the mode icon to match.
 */
package cn.obdano.mzgame;

import android.view.View;
import android.widget.ImageView;

final class LoginModeToggleListener implements View.OnClickListener {
	final LoginActivity activity;
	private final ImageView modeIcon;

	LoginModeToggleListener(LoginActivity activity, ImageView modeIcon) {
		this.activity = activity;
		this.modeIcon = modeIcon;
	}

	public void onClick(View v) {
		// loginMode toggles between 0 (account login) and 1 (other login). Any other value ignores the
		// click.
		if (activity.loginMode == 0) {
			modeIcon.setImageResource(R.drawable.text_account_login);
			activity.loginMode = 1;
			// 隐藏
			activity.loginLayout.setVisibility(View.GONE);
			// The register form is hidden in both directions, so a click made while it is open
			// leaves only the chosen panel showing.
			activity.registerLayout.setVisibility(View.GONE);
			activity.otherLoginLayout.setVisibility(View.VISIBLE);
		} else if (activity.loginMode == 1) {
			modeIcon.setImageResource(R.drawable.text_othert_login);
			activity.loginMode = 0;
			activity.loginLayout.setVisibility(View.VISIBLE);
			activity.registerLayout.setVisibility(View.GONE);
			activity.otherLoginLayout.setVisibility(View.GONE);
		}
	}
}
