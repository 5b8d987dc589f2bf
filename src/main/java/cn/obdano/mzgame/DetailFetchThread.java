/*
 * Runs an HttpRequest with the given body and sid on a background thread. If request throws, it
 * posts message 3 to the detail activity's handler, so the failure is reported on that handler's
 * thread; a normal return posts nothing from here.
 */
package cn.obdano.mzgame;

import android.os.Message;

import cn.obdano.mzgame.net.HttpRequest;

final class DetailFetchThread extends Thread {

    private final HttpRequest request;
    private final String body;
    private final String sid;
    final ActivityDetailActivity activity;

    DetailFetchThread(ActivityDetailActivity activity, HttpRequest request, String body, String sid) {
        this.activity = activity;
        this.request = request;
        this.body = body;
        this.sid = sid;
    }

    @Override
    public final void run() {
        try {
            this.request.request(this.body, this.sid);
        } catch (Exception e) {
            Message msg = this.activity.handler.obtainMessage(3);
            this.activity.handler.sendMessage(msg);
        }
    }
}
