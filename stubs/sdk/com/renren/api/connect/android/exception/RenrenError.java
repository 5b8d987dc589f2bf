package com.renren.api.connect.android.exception;

/** Stand-in for the Renren Connect SDK: a failure the service reports. */
public class RenrenError extends Exception {
	public RenrenError(String message) {
		super(message);
	}
}
