/*
 * Shows the register form and hides the login and other-login panels. loginMode is left unchanged,
 * so the next toggle click still acts on its old value.
 */
package cn.obdano.mzgame;

import android.view.View;

final class RegisterTabListener implements View.OnClickListener {
	final LoginActivity activity;

	RegisterTabListener(LoginActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		// 隐藏
		activity.loginLayout.setVisibility(View.GONE);
		activity.registerLayout.setVisibility(View.VISIBLE);
		activity.otherLoginLayout.setVisibility(View.GONE);
	}
}
