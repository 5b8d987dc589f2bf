package cn.obdano.mzgame;

import android.os.Message;

import cn.obdano.mzgame.net.HttpRequest;

/**
 * Runs one request for ActivityDetailActivity off the main thread. A failure posts message 3 to
 * that activity's handler, not the rank board's code 5.
 */
final class DetailFetchThread extends Thread {

    private final HttpRequest request;
    private final String url;
    private final String params;
    final ActivityDetailActivity activity;

    DetailFetchThread(ActivityDetailActivity a, HttpRequest r, String u, String p) {
        this.activity = a;
        this.request = r;
        this.url = u;
        this.params = p;
    }

    @Override
    public final void run() {
        try {
            this.request.request(this.url, this.params);
        } catch (Exception e) {
            Message m = this.activity.handler.obtainMessage(3);
            this.activity.handler.sendMessage(m);
        }
    }
}
