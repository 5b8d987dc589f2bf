package cn.obdano.mzgame;

import android.os.Message;

import cn.obdano.mzgame.net.HttpRequest;

/**
 * Background request for a rank board. Only failure is reported here: any exception from send
 * posts message 5, which closes the loader and shows the network error.
 */
final class RankFetchRunnable5 implements Runnable {

    private final HttpRequest request;
    private final String url;
    private final String params;
    final RankActivity activity;

    RankFetchRunnable5(RankActivity a, HttpRequest hr, String u, String p) {
        this.activity = a;
        this.request = hr;
        this.url = u;
        this.params = p;
    }

    @Override
    public final void run() {
        try {
            this.request.request(url, params);
        } catch (Exception e) {
            Message m = this.activity.handler.obtainMessage(5);
            this.activity.handler.sendMessage(m);
        }
    }
}
