/*
 * Sends one HTTP request with the given body and session id on a separate thread. Any exception is
 * discarded, so this class reports nothing when the request fails.
 */
package cn.obdano.mzgame;

import cn.obdano.mzgame.net.HttpRequest;

final class InsureTransferThread extends Thread {
	final UserInfoActivity activity;
	private final String body;
	private final HttpRequest request;
	private final String sid;
	
	InsureTransferThread(UserInfoActivity userInfoActivity, HttpRequest request,
			String body, String sid) {
		this.activity = userInfoActivity;
		this.request = request;
		this.body = body;
		this.sid = sid;
	}
	
	@Override
	public final void run() {
		try {
			request.request(body, sid);
		} catch (Exception e) {
			
		}
	}
}
