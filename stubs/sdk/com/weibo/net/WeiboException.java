package com.weibo.net;

/** Stand-in for the Sina Weibo SDK: an authorisation failure. */
public class WeiboException extends Exception {
	public WeiboException(String message) {
		super(message);
	}
}
