package com.renren.api.connect.android.exception;

/** Stand-in for the Renren Connect SDK: a failure the service reports. */
public class RenrenAuthError extends Exception {
	public RenrenAuthError(String message) {
		super(message);
	}
}
