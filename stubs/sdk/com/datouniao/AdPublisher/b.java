package com.datouniao.AdPublisher;

import android.content.Context;
import android.widget.Toast;

/**
 * Stand-in for the ad wall SDK, an outside ad service: it shows no ads, only says so when the
 * wall is asked to refresh.
 */
public class b {

	private final Context context;
	private boolean open = true;

	private b(Context context) {
		this.context = context;
	}

	public static b a(Context context, String userId) {
		return new b(context);
	}

	public void refresh() {
		if (open) {
			Toast.makeText(context, "no ads", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void finalize() {
		open = false;
	}
}
