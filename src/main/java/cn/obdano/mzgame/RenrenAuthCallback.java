/*
 * Receives Renren authorization results. Success goes straight to loginRenren with the same Renren
 * object, an auth error is posted to the given Handler as a RenrenAuthErrorTask, and both cancel
 * callbacks do nothing.
 */
package cn.obdano.mzgame;

import android.os.Bundle;
import android.os.Handler;

import com.renren.api.connect.android.Renren;
import com.renren.api.connect.android.exception.RenrenAuthError;
import com.renren.api.connect.android.view.RenrenAuthListener;

/**
 * 人人登录认证监听
 */
final class RenrenAuthCallback implements RenrenAuthListener {

	final LoginActivity activity;
	private final Renren renren;
	private final Handler handler;

	RenrenAuthCallback(LoginActivity activity, Renren renren, Handler handler) {
		this.activity = activity;
		this.renren = renren;
		this.handler = handler;
	}

	@Override
	public void onComplete(Bundle values) {
		activity.loginRenren(renren);
	}

	@Override
	public void onRenrenAuthError(RenrenAuthError renrenAuthError) {
		handler.post(new RenrenAuthErrorTask(this));
	}

	@Override
	public void onCancelLogin() {
	}

	@Override
	public void onCancelAuth(Bundle values) {
	}
}
