package cn.obdano.mzgame;

import cn.obdano.mzgame.net.HttpRequest;

/**
 * Runs one HTTP request off the UI thread; any exception is swallowed here.
 */
final class InsureTransferThread extends Thread {
	final UserInfoActivity activity;
	private final String queryString;
	private final HttpRequest request;
	private final String url;
	
	InsureTransferThread(UserInfoActivity userInfoActivity, HttpRequest request,
			String queryString, String url) {
		this.activity = userInfoActivity;
		this.request = request;
		this.queryString = queryString;
		this.url = url;
	}
	
	@Override
	public final void run() {
		try {
			request.request(queryString, url);
		} catch (Exception e) {
			
		}
	}
}
