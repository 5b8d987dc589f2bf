package cn.obdano.mzgame.net;

import android.os.Handler;

/**
 * Told on the worker thread when a POST of an HttpRequest has its answer.
 */
public interface HttpCallback {
	void onResponse(HttpRequest request, Handler handler);
}
