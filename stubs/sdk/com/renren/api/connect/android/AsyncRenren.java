/*
 * Gets the user's info with the stored access token on a new thread and calls the listener from
 * that thread.
 */
package com.renren.api.connect.android;

import com.renren.api.connect.android.common.AbstractRequestListener;
import com.renren.api.connect.android.exception.RenrenError;
import com.renren.api.connect.android.users.UserInfo;
import com.renren.api.connect.android.users.UsersGetInfoRequestParam;
import com.renren.api.connect.android.users.UsersGetInfoResponseBean;

import standin.sdk.SignInService;

/** Stand-in for the Renren Connect SDK's API calls, answered on a thread of their own. */
public class AsyncRenren {

	private final Renren renren;

	public AsyncRenren(Renren renren) {
		this.renren = renren;
	}

	@SuppressWarnings({"rawtypes", "unchecked"})
	public void getUsersInfo(UsersGetInfoRequestParam param, final AbstractRequestListener listener) {
		new Thread(() -> {
			try {
				String reply = SignInService.get("/renren/users/getInfo?access_token=" + renren.accessToken);
				if (SignInService.field(reply, "uid") == null) {
					listener.onRenrenError(new RenrenError(reply));
					return;
				}
				UserInfo user = new UserInfo(Long.parseLong(SignInService.field(reply, "uid")),
						SignInService.field(reply, "name"), Integer.parseInt(SignInService.field(reply, "sex")),
						SignInService.field(reply, "headurl"));
				listener.onComplete(new UsersGetInfoResponseBean(user));
			} catch (Exception e) {
				listener.onFault(e);
			}
		}).start();
	}
}
