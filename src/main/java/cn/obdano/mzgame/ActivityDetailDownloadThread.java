package cn.obdano.mzgame;

import android.os.Message;

import cn.obdano.mzgame.net.HttpRequest;

final class ActivityDetailDownloadThread extends Thread {
	final ActivityDetailActivity activity;
	private final HttpRequest downloader;
	private final String url;
	private final String tempSavePath;

	ActivityDetailDownloadThread(ActivityDetailActivity activity,
			HttpRequest downloader, String url, String tempSavePath) {
		this.activity = activity;
		this.downloader = downloader;
		this.url = url;
		this.tempSavePath = tempSavePath;
	}

	@Override
	public void run() {
		try {
			downloader.request(url, tempSavePath);
		} catch(Exception e) {
			Message msg = activity.handler.obtainMessage(3);
			activity.handler.sendMessage(msg);
		}
	}
}
