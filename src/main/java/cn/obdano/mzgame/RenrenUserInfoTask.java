/*
 * On the UI thread, takes the first user in the Renren response and starts the third-party login.
 * It passes the uid as text, the name, the head image URL and the sex narrowed to a byte, with 4
 * as the last argument where TencentLoginCallback passes 5.
 */
package cn.obdano.mzgame;

import android.util.Log;

import com.renren.api.connect.android.users.UserInfo;
import com.renren.api.connect.android.users.UsersGetInfoResponseBean;

import java.util.ArrayList;

final class RenrenUserInfoTask implements Runnable {
	final RenrenRequestListener listener;
	private final UsersGetInfoResponseBean bean;

	RenrenUserInfoTask(RenrenRequestListener listener,
			UsersGetInfoResponseBean bean) {
		this.listener = listener;
		this.bean = bean;
	}

	@Override
	public void run() {// 注意该方法运行在UI线程中
		Log.i("renrenUserInfo", bean.toString());
		ArrayList<UserInfo> list = bean.getUsersInfo();
		// An empty list or a null first entry ends the task without starting a login.
		if (list.size() != 0) {
			UserInfo user = list.get(0);
			if (user != null) {
				String uid = String.valueOf(user.getUid());
				String nick = user.getName();
				int gender = user.getSex();
				String headUrl = user.getHeadurl();
				listener.activity.startLoginWithThirdParty(uid, nick, headUrl,
						(byte) gender, (byte) 4);
			}
		}
	}
}
