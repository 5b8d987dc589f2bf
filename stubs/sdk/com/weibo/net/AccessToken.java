package com.weibo.net;

/** Stand-in for the Sina Weibo SDK's token: the token, its secret and when it expires. */
public class AccessToken {

	private final String token;
	private long expiresIn;

	public AccessToken(String token, String secret) {
		this.token = token;
	}

	public String getToken() {
		return token;
	}

	public long getExpiresIn() {
		return expiresIn;
	}

	/** Seconds from now. */
	public void setExpiresIn(String seconds) {
		if (seconds != null && !seconds.equals("0")) {
			expiresIn = System.currentTimeMillis() + Long.parseLong(seconds) * 1000;
		}
	}
}
