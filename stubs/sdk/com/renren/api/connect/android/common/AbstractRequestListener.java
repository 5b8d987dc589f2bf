package com.renren.api.connect.android.common;

import com.renren.api.connect.android.exception.RenrenError;

/** Stand-in for the Renren Connect SDK: what an API call reports. */
public abstract class AbstractRequestListener<T extends ResponseBean> {
	public abstract void onComplete(T response);

	public abstract void onRenrenError(RenrenError error);

	public abstract void onFault(Throwable fault);
}
