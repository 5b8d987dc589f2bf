package cn.obdano.mzgame;

import android.os.Message;

import cn.obdano.mzgame.net.HttpRequest;

/**
 * Sends one chat request; any exception posts what 6 so the handler closes the dialogs and shows
 * the network error.
 */
final class DigFightRequestRunnable implements Runnable {
	final ChatActivity activity;
	private final HttpRequest request;
	private final String url;
	private final String queryString;
	
	DigFightRequestRunnable(ChatActivity chatActivity, HttpRequest request,
			String queryString, String url) {
		this.activity = chatActivity;
		this.request = request;
		this.queryString = queryString;
		this.url = url;
	}

	@Override
	public final void run() {
		try {
			request.request(queryString, url);
		} catch (Exception e) {
			Message msg = activity.handler.obtainMessage(6);
			activity.handler.sendMessage(msg);
		}
	}
}
