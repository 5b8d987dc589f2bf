package cn.obdano.mzgame.common;

import android.app.Activity;
import android.os.Build;
import android.view.Display;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Small helpers for files, texts and the request encoding.
 */
public final class FileUtils {

	/**
	 * The request encoding the web server reads: the text XORed with a key taken from the MD5 of
	 * the app key, in Base64, behind the MD5 sign of that Base64 and the app key.
	 */
	public static String encode(String data) {
		byte[] key = Md5.md5(AppConfig.appKey).substring(1, 19).getBytes();
		byte[] dataBytes = data.getBytes();
		byte[] encrypted = new byte[dataBytes.length];
		for (int i = 0; i < dataBytes.length; i++) {
			encrypted[i] = (byte) (key[i % key.length] ^ dataBytes[i]);
		}
		String encoded = new String(Base64Util.encode(encrypted));
		return Md5.md5(encoded + AppConfig.appKey) + encoded;
	}

	public static String readString(InputStream is) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = is.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		return out.toString();
	}

	/** The cache file name for a URL. */
	public static String toFileName(String url) {
		return Md5.md5(url);
	}

	/** Whether a cached file is there with something in it. */
	public static boolean exists(File file) {
		return file.exists() && file.length() > 0;
	}

	/** Deletes the file at path, if there is a path. */
	public static void deleteFile(String path) {
		if (path != null) {
			new File(path).delete();
		}
	}

	/**
	 * A colour "#RRGGBB" as the chat server keeps it: red + green * 256 + blue * 65536.
	 */
	public static int parseColor(String color) {
		int rgb = Integer.parseInt(color.substring(1), 16);
		return (rgb >> 16) + (rgb & 0xff00) + ((rgb & 0xff) << 16);
	}

	/** Text shown in a box: a missing text shows as empty. */
	public static String formatText(String text) {
		return text == null ? "" : text;
	}

	/** A number of coins grouped by thousands, e.g. 12,345. */
	public static String formatMoney(String number) {
		try {
			return String.format("%,d", Long.parseLong(number.trim()));
		} catch (NumberFormatException e) {
			return number;
		}
	}

	/** A time of day and date, e.g. 2026-12-16 04:38. */
	public static String formatTime(long time) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(time));
	}

	public static Display getDisplay(Activity activity) {
		return activity.getWindowManager().getDefaultDisplay();
	}

	public static int minOf(int a, int b) {
		return Math.min(a, b);
	}

	public static int getSdkVersion() {
		return Build.VERSION.SDK_INT;
	}

	/** A download is appended to its file, so an old copy is removed first. */
	public static void prepareFile(String path) {
		new File(path).delete();
	}

	/** A finished download is made readable for the media player. */
	public static void finishFile(File file) {
		file.setReadable(true, false);
	}
}
