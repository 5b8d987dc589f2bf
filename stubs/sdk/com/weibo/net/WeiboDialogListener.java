package com.weibo.net;

import android.os.Bundle;

/** Stand-in for the Sina Weibo SDK: what authorising reports. */
public interface WeiboDialogListener {
	void onComplete(Bundle values);

	void onError(DialogError e);

	void onCancel();

	void onWeiboException(WeiboException e);
}
