package cn.obdano.mzgame.sinaweibo;

import android.content.Context;

import cn.obdano.mzgame.common.AppConfig;
import cn.obdano.mzgame.common.FileUtils;

import com.weibo.net.AccessToken;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

/**
 * The Sina Weibo API calls the sign-in needs, at AppConfig.sinaApiUrl. Each runs on a thread of
 * its own, as Android keeps the network off the main thread.
 */
public final class SinaApi {

	public SinaApi(Context context) {
	}

	private static String get(final String path) throws Exception {
		return Executors.newSingleThreadExecutor().submit(new Callable<String>() {
			@Override
			public String call() throws Exception {
				HttpURLConnection connection = (HttpURLConnection) new URL(AppConfig.sinaApiUrl + path).openConnection();
				try {
					InputStream in = connection.getInputStream();
					String text = FileUtils.readString(in);
					in.close();
					return text;
				} finally {
					connection.disconnect();
				}
			}
		}).get();
	}

	/** The token's user id: {"uid": ...}. */
	public String requestUid(String token, AccessToken accessToken) throws Exception {
		return get("/account/get_uid.json?access_token=" + URLEncoder.encode(token, "UTF-8"));
	}

	/** The user's profile: screen_name, profile_image_url, gender. */
	public String requestUserInfo(String token, AccessToken accessToken, String uid) throws Exception {
		return get("/users/show.json?access_token=" + URLEncoder.encode(token, "UTF-8") + "&uid=" + uid);
	}
}
