/*
 * Receives the Renren user-info result and moves each outcome onto the UI thread with
 * runOnUiThread. Errors and faults go as their own tasks, and success goes as a RenrenUserInfoTask
 * carrying the response.
 */
package cn.obdano.mzgame;

import com.renren.api.connect.android.common.AbstractRequestListener;
import com.renren.api.connect.android.common.ResponseBean;
import com.renren.api.connect.android.exception.RenrenError;
import com.renren.api.connect.android.users.UsersGetInfoResponseBean;

/**
 * 人人用户信息获取回调处理
 */
final class RenrenRequestListener extends AbstractRequestListener {
	final LoginActivity activity;

	RenrenRequestListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRenrenError(RenrenError renrenError) {
		activity.runOnUiThread(new RenrenErrorTask(this));
	}

	@Override
	public void onFault(Throwable fault) {
		activity.runOnUiThread(new RenrenFaultTask(this));
	}

	@Override
	public void onComplete(ResponseBean response) {
		// The response must be a UsersGetInfoResponseBean; any other bean type throws
		// ClassCastException before anything is queued.
		UsersGetInfoResponseBean info = (UsersGetInfoResponseBean) response;
		activity.runOnUiThread(new RenrenUserInfoTask(this, info));
	}
}
