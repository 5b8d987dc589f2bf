package com.renren.api.connect.android;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.renren.api.connect.android.exception.RenrenAuthError;
import com.renren.api.connect.android.view.RenrenAuthListener;

import standin.sdk.SignInService;

/**
 * Stand-in for the Renren Connect SDK, a sign-in service: authorising asks the stand-in server for
 * its Renren user's token and answers through the listener.
 */
public class Renren {

	String accessToken;

	public Renren(String apiKey, String secret, String appId, Context context) {
	}

	public void authorize(Activity activity, final RenrenAuthListener listener) {
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread(() -> {
			try {
				accessToken = SignInService.field(SignInService.get("/renren/oauth/authorize"), "access_token");
				Bundle values = new Bundle();
				values.putString("access_token", accessToken);
				main.post(() -> listener.onComplete(values));
			} catch (Exception e) {
				main.post(() -> listener.onRenrenAuthError(new RenrenAuthError(e.getMessage())));
			}
		}).start();
	}
}
