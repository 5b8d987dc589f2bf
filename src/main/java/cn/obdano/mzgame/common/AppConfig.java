package cn.obdano.mzgame.common;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The app's settings. The server addresses come from assets/config.properties.
 */
public final class AppConfig {

	public static String appKey;
	/** The client's ids in the game servers' login header. */
	public static final short appId = 1;
	public static final short channel = 1;
	public static final int gameId = 1;
	public static final int clientVersion = 1;
	/** "1": the hall's pay button opens the settings, "2": it opens the shop. */
	public static String payMode = "2";
	/** The app's version and its distributor, for the version check. */
	public static final String version = "1.0";
	public static final String cooperationId = "1";
	/** The version check's State. */
	public static String updateState;
	/** The game kind in the web API. */
	public static final short kindId = 1;
	public static String deviceId;
	public static String fallbackDeviceId;
	public static final String model = Build.MODEL;
	public static final String osName = "Android " + Build.VERSION.RELEASE;
	/** The stage page of the login server's last 1/100. */
	public static String stageUrl;
	/** The web server: API posts (m=api) and pages (?m=...). */
	public static String serverUrl;
	/** The Sina Weibo API. */
	public static String sinaApiUrl;
	/** The login server. */
	public static String host;
	public static int port;
	public static String cacheDir;
	public static int screenWidth;
	public static int screenHeight;

	public static void init(Context context) {
		Properties config = new Properties();
		try {
			InputStream in = context.getAssets().open("config.properties");
			config.load(in);
			in.close();
		} catch (IOException e) {
			ErrorLogger.log(e);
		}
		host = config.getProperty("host");
		RotationPicker.items.clear();
		for (String server : config.getProperty("login_servers", "").split(",")) {
			RotationItem item = new RotationItem();
			item.host = host;
			item.port = Integer.parseInt(server.trim());
			RotationPicker.addItem(item);
		}
		port = RotationPicker.items.get(0).port;
		appKey = config.getProperty("app_key");
		serverUrl = "http://" + host + ":" + config.getProperty("http_port") + "/main";
		sinaApiUrl = "http://" + host + ":" + config.getProperty("http_port") + "/sina/2";
		cacheDir = context.getCacheDir().getPath() + "/";
		deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		fallbackDeviceId = Build.FINGERPRINT;
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
	}
}
