/*
 * Sends body with sid through the HttpRequest on the thread that runs it. Success produces no
 * message here; only failure is reported back to the rank screen.
 */
package cn.obdano.mzgame;

import android.os.Message;

import cn.obdano.mzgame.net.HttpRequest;

final class HeroTotalFetchRunnable implements Runnable {

    private final HttpRequest request;
    private final String body;
    private final String sid;
    final RankActivity activity;

    HeroTotalFetchRunnable(RankActivity activity, HttpRequest request, String body, String sid) {
        this.activity = activity;
        this.request = request;
        this.body = body;
        this.sid = sid;
    }

    @Override
    public final void run() {
        try {
            this.request.request(body, sid);
        } catch (Exception e) {
            // Every exception ends up as the same message, what = 5, queued to the rank screen's
            // handler.
            Message msg = this.activity.handler.obtainMessage(5);
            this.activity.handler.sendMessage(msg);
        }
    }
}
