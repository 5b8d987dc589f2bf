package cn.obdano.mzgame.tencentweibo;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.weibo.beans.OAuth;

/** The Tencent Weibo access token and its secret, kept for the next sign-in. */
public final class TencentTokenStore {

	private static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences("tencent_weibo", Context.MODE_PRIVATE);
	}

	/** The token and its secret; nulls when none is kept. */
	public static String[] fetch(Context context) {
		SharedPreferences preferences = preferences(context);
		return new String[] {preferences.getString("token", null), preferences.getString("secret", null)};
	}

	public static void store(Context context, OAuth oauth) {
		preferences(context).edit().putString("token", oauth.getOauth_token())
				.putString("secret", oauth.getOauth_token_secret()).commit();
	}
}
