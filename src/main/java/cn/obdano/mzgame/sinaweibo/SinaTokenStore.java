package cn.obdano.mzgame.sinaweibo;

import android.content.Context;
import android.content.SharedPreferences;

/** The Sina Weibo token and its expiry, kept for the next sign-in. */
public final class SinaTokenStore {

	private static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences("sina_weibo", Context.MODE_PRIVATE);
	}

	/** The token and its expiry in seconds; nulls when none is kept. */
	public static String[] fetch(Context context) {
		SharedPreferences preferences = preferences(context);
		return new String[] {preferences.getString("token", null), preferences.getString("expires_in", null)};
	}

	public static void store(Context context, String token, String expiresIn) {
		preferences(context).edit().putString("token", token).putString("expires_in", expiresIn).commit();
	}
}
