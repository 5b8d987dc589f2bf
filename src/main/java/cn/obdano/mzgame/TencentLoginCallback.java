/*
 * Finishes Tencent Weibo login once the web view returns the verifier. It sets the verifier on the
 * request OAuth, exchanges it for an access token, stores a non-null token, fetches the user's
 * JSON info and starts the third-party login with 5 as the last argument. Any exception along the
 * way is logged and shown as a login-failure message.
 */
package cn.obdano.mzgame;

import android.util.Log;

import cn.obdano.mzgame.common.ErrorLogger;
import cn.obdano.mzgame.tencentweibo.TencentUserInfo;
import cn.obdano.mzgame.tencentweibo.TencentTokenStore;
import cn.obdano.mzgame.tencentweibo.TencentWebViewListener;

import com.tencent.weibo.api.User_API;
import com.tencent.weibo.beans.OAuth;
import com.tencent.weibo.utils.OAuthClient;

/**
 * 腾讯登录回调处理
 */
final class TencentLoginCallback implements TencentWebViewListener {
	final LoginActivity activity;
	private final OAuth auth;
	private final OAuthClient client;

	TencentLoginCallback(LoginActivity activity, OAuth auth,
			OAuthClient client) {
		this.activity = activity;
		this.auth = auth;
		this.client = client;
	}

	@Override
	public void onComplete(String verifier) {
		auth.setOauth_verifier(verifier);
		Log.i("---------Step3:", "getAccessToken--------");
		try {
			OAuth oauth = client.accessToken(auth);
			if (oauth != null) {
				TencentTokenStore.store(activity, oauth);
			}
			User_API user = new User_API();
			String response = user.info(oauth, "json");
			TencentUserInfo userInfo = new TencentUserInfo(response);
			String openId = userInfo.getUid();
			String nick = userInfo.getNickName();
			// The gender text is parsed as an integer and narrowed to a byte, so "1" gives 1.
			// Non-numeric text throws NumberFormatException, which the catch turns into the
			// failure message.
			int gender = Integer.valueOf(userInfo.getGender());
			String headUrl = userInfo.getFaceUrl();
			activity.startLoginWithThirdParty(openId, nick, headUrl,
					(byte) gender, (byte) 5);
			Log.i("tencent", response);
		} catch (Exception e) {
			ErrorLogger.log(e);
			MsgBox.show(activity, "登录失败", false);
		}
	}
}
