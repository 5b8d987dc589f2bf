package cn.obdano.mzgame.sinaweibo;

import android.content.Context;

import cn.obdano.mzgame.common.AppConfig;
import cn.obdano.mzgame.common.FileUtils;
import cn.obdano.mzgame.net.HttpRequest;

import com.weibo.net.AccessToken;

import java.io.InputStream;
import java.net.URLEncoder;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The Sina Weibo API calls the sign-in needs, at AppConfig.sinaApiUrl. They run on a thread of
 * their own, as Android keeps the network off the main thread.
 */
public final class SinaApi {

	public SinaApi(Context context) {
	}

	/** The one thread the calls run on. */
	private static final ExecutorService NETWORK = Executors.newSingleThreadExecutor();

	private static String get(final String path) throws Exception {
		return NETWORK.submit(new Callable<String>() {
			@Override
			public String call() throws Exception {
				HttpRequest request = new HttpRequest();
				request.setUrl(AppConfig.sinaApiUrl + path);
				try {
					InputStream in = request.getInputStream();
					String text = FileUtils.readString(in);
					in.close();
					return text;
				} finally {
					request.close();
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
