package cn.obdano.mzgame;

import android.os.Message;

import cn.obdano.mzgame.net.HttpRequest;

/**
 * Runnable for task-related network requests
 */
final class TaskRequestRunnable implements Runnable {
    /** The parent activity */
    final TaskActivity activity;

    /** HTTP client for making the request */
    private final HttpRequest client;

    /** Request body */
    private final String body;

    /** Signed user identity */
    private final String sid;

    /**
     * Creates a new TaskRequestRunnable instance.
     *
     * @param activity The TaskActivity instance
     * @param client The HTTP client
     * @param body The request body
     * @param sid The signed user identity
     */
    TaskRequestRunnable(
            TaskActivity activity, HttpRequest client, String body, String sid) {
        this.activity = activity;
        this.client = client;
        this.body = body;
        this.sid = sid;
    }

    /**
     * Executes the task HTTP request in a background thread.
     * Sends a network failure message to the handler if the request fails.
     */
    public final void run() {
        try {
            // Runs off the UI thread; this class posts nothing itself when the request succeeds.
            client.request(body, sid);
        } catch (Exception e) {
            // Any exception becomes code 3, which TaskHandler handles on its own thread by
            // dismissing loading and showing the network failure message.
            Message msg = activity.taskHandler.obtainMessage(3);
            activity.taskHandler.sendMessage(msg);
        }
    }
}
