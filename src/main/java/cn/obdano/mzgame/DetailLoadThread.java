package cn.obdano.mzgame;

import android.os.Message;

import cn.obdano.mzgame.net.HttpRequest;

/**
 * It runs the request off the UI thread. Any exception is reported as what 3 to the activity's
 * handler, and success sends nothing from here.
 */
final class DetailLoadThread extends Thread {

    final ActivityDetailActivity activity;

    private final HttpRequest service;
    private final String key;
    private final String value;

    DetailLoadThread(ActivityDetailActivity activityDetailActivity, HttpRequest httpRequest, String paramString1, String paramString2) {
        this.activity = activityDetailActivity;
        this.service = httpRequest;
        this.key = paramString1;
        this.value = paramString2;
    }

    @Override
    public final void run ()
    {
        try {
            this.service.request(this.key, this.value);
            return;
        }
        catch (Exception ex) {
            Message message = this.activity.handler.obtainMessage(3);
            this.activity.handler.sendMessage(message);
        }
    }
}
