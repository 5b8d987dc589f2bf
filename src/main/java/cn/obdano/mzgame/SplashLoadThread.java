/*
 * Downloads the update package from the given URL on a background thread via
 * SplashActivity.downloadApk. Any exception sends message 4, so the splash flow falls back to
 * entering the app.
 */
package cn.obdano.mzgame;

import android.os.Message;

/**
 * 下载更新线程
 */
final class SplashLoadThread extends Thread {
	final SplashActivity activity;
	private final String url;

	SplashLoadThread(SplashActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	@Override
	public void run() {
		try {
			SplashActivity.downloadApk(activity, url);
		} catch (Exception e) {
			Message msg = activity.handler.obtainMessage(4);
			activity.handler.sendMessage(msg);
		}
	}

}
