package com.weibo.net;

/** Stand-in for the Sina Weibo SDK: an authorisation failure. */
public class DialogError extends Exception {
	public DialogError(String message) {
		super(message);
	}
}
