package com.renren.api.connect.android.view;

import android.os.Bundle;

import com.renren.api.connect.android.exception.RenrenAuthError;

/** Stand-in for the Renren Connect SDK: what authorising reports. */
public interface RenrenAuthListener {
	void onComplete(Bundle values);

	void onRenrenAuthError(RenrenAuthError error);

	void onCancelLogin();

	void onCancelAuth(Bundle values);
}
