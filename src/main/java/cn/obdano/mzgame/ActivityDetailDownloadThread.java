/*
 * Runs one HttpRequest call with a body and session id on a background thread, keeping the network
 * work off the UI thread.
 */
package cn.obdano.mzgame;

import android.os.Message;

import cn.obdano.mzgame.net.HttpRequest;

final class ActivityDetailDownloadThread extends Thread {
	final ActivityDetailActivity activity;
	private final HttpRequest downloader;
	private final String body;
	private final String sid;

	ActivityDetailDownloadThread(ActivityDetailActivity activity,
			HttpRequest downloader, String body, String sid) {
		this.activity = activity;
		this.downloader = downloader;
		this.body = body;
		this.sid = sid;
	}

	@Override
	public void run() {
		try {
			downloader.request(body, sid);
		} catch(Exception e) {
			// Any exception ends up here and is reported as message 3 on the activity's handler; a
			// successful request sends nothing from this thread.
			Message msg = activity.handler.obtainMessage(3);
			activity.handler.sendMessage(msg);
		}
	}
}
