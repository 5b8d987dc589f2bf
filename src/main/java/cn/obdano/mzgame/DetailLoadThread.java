/*
 * Runs an HttpRequest call off the calling thread for ActivityDetailActivity. If the call throws
 * any exception, it posts message 3 to the activity's handler.
 */
package cn.obdano.mzgame;

import android.os.Message;

import cn.obdano.mzgame.net.HttpRequest;

final class DetailLoadThread extends Thread {

    final ActivityDetailActivity activity;

    private final HttpRequest service;
    private final String body;
    private final String sid;

    DetailLoadThread(ActivityDetailActivity activity, HttpRequest service, String body, String sid) {
        this.activity = activity;
        this.service = service;
        this.body = body;
        this.sid = sid;
    }

    @Override
    public final void run ()
    {
        try {
            // On success the thread just returns and sends no message of its own.
            this.service.request(this.body, this.sid);
            return;
        }
        catch (Exception ex) {
            // obtainMessage reuses a pooled Message, and sendMessage runs it on the handler's
            // thread, not on this worker.
            Message message = this.activity.handler.obtainMessage(3);
            this.activity.handler.sendMessage(message);
        }
    }
}
