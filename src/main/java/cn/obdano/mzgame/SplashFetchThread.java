/*
 * Queries the server for update information off the UI thread and posts the raw reply to
 * SplashActivity's handler as message 1, or message 4 on any failure. The handler then either
 * shows an update prompt or enters the app.
 */
package cn.obdano.mzgame;

import android.os.Message;

import cn.obdano.mzgame.common.AppConfig;

/**
 * 获取服务器数据线程
 */
final class SplashFetchThread extends Thread {
	final SplashActivity activity;
	private final String accountInfo;

	SplashFetchThread(SplashActivity activity, String accountInfo) {
		this.activity = activity;
		this.accountInfo = accountInfo;
	}

	@Override
	public void run() {
		try {
			String result = SplashActivity.postForString(AppConfig.serverUrl,
				"m=api&input=" + SplashActivity.signAndEncode(accountInfo));
			Message msg = activity.handler.obtainMessage(1);
			msg.obj = result;
			activity.handler.sendMessage(msg);
		} catch (Exception e) {
			Message msg = activity.handler.obtainMessage(4);
			activity.handler.sendMessage(msg);
		}
	}
}
