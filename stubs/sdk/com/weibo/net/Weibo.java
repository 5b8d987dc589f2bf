package com.weibo.net;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import standin.sdk.SignInService;

/**
 * Stand-in for the Sina Weibo SDK, a sign-in service: authorising asks the stand-in server for its
 * Weibo user's token and answers through the listener.
 */
public class Weibo {

	private static final Weibo instance = new Weibo();
	private AccessToken accessToken;

	public static Weibo getInstance() {
		return instance;
	}

	public void setupConsumerConfig(String key, String secret) {
	}

	public void setRedirectUrl(String url) {
	}

	public void setAccessToken(AccessToken token) {
		accessToken = token;
	}

	public boolean isSessionValid() {
		return accessToken != null && accessToken.getToken() != null
				&& (accessToken.getExpiresIn() == 0 || System.currentTimeMillis() < accessToken.getExpiresIn());
	}

	/**
	 * Ignores activity and opens no login dialog, unlike the Sina Weibo SDK; the token comes from
	 * a GET to the server set in assets/config.properties.
	 */
	public void authorize(Activity activity, final WeiboDialogListener listener) {
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread(() -> {
			try {
				String reply = SignInService.get("/sina/oauth2/authorize");
				Bundle values = new Bundle();
				values.putString("access_token", SignInService.field(reply, "access_token"));
				values.putString("expires_in", SignInService.field(reply, "expires_in"));
				main.post(() -> listener.onComplete(values));
			} catch (Exception e) {
				main.post(() -> listener.onWeiboException(new WeiboException(e.getMessage())));
			}
		}).start();
	}
}
