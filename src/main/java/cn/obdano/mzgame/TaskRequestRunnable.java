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

    /** Request URL */
    private final String url;

    /** Request body data */
    private final String data;

    /**
     * Creates a new TaskRequestRunnable instance.
     *
     * @param activity The TaskActivity instance
     * @param client The HTTP client
     * @param url The request URL
     * @param data The request body data
     */
    TaskRequestRunnable(
            TaskActivity activity, HttpRequest client, String url, String data) {
        this.activity = activity;
        this.client = client;
        this.url = url;
        this.data = data;
    }

    /**
     * Executes the task HTTP request in a background thread.
     * Sends a network failure message to the handler if the request fails.
     */
    public final void run() {
        try {
            // Runs off the UI thread; this class posts nothing itself when the request succeeds.
            client.request(url, data);
        } catch (Exception e) {
            // Any exception becomes code 3, which TaskHandler handles on its own thread by
            // dismissing loading and showing the network failure message.
            Message msg = activity.taskHandler.obtainMessage(3);
            activity.taskHandler.sendMessage(msg);
        }
    }
}
