/*
 * Closes the registration screen on a button click. It plays the button sound first and reports
 * RESULT_OK to the caller only when the activity's registered flag is set.
 */
package cn.obdano.mzgame;

import android.app.Activity;
import android.view.View;

final class RegisterBackListener implements View.OnClickListener {
	final RegisterActivity activity;

	RegisterBackListener(RegisterActivity activity) {
		this.activity = activity;
	}

	/**
	 * 关闭注册页面，需要时设置返回结果
	 */
	@Override
	public void onClick(View v) {
		SoundManager.playButton(activity);
		if (activity.registered) {
			activity.setResult(Activity.RESULT_OK);
		}
		activity.finish();
	}

}
