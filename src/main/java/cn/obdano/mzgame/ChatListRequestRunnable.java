/*
 * Runs one HTTP request with a body and session id, for use on a background thread. If the request
 * throws, it posts message code 6 to the chat activity's handler, which ChatResultHandler treats
 * as a connection failure.
 */
package cn.obdano.mzgame;

import android.os.Message;

import cn.obdano.mzgame.net.HttpRequest;

final class ChatListRequestRunnable implements Runnable {
	final ChatActivity activity;
	private final HttpRequest request;
	private final String sid;
	private final String body;
	
	ChatListRequestRunnable(ChatActivity chatActivity, HttpRequest request,
			String body, String sid) {
		this.activity = chatActivity;
		this.request = request;
		this.body = body;
		this.sid = sid;
	}

	@Override
	public final void run() {
		try {
			request.request(body, sid);
		} catch (Exception e) {
			// obtainMessage binds the message to the same handler it is then sent to.
			Message msg = activity.handler.obtainMessage(6);
			activity.handler.sendMessage(msg);
		}
	}
}
