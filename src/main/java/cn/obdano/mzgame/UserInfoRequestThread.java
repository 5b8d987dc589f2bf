package cn.obdano.mzgame;

import android.os.Message;

import cn.obdano.mzgame.net.HttpRequest;

/**
 * Thread that handles user information save requests to the server
 */
final class UserInfoRequestThread extends Thread {
    /** The parent activity */
    final UserInfoActivity activity;

    /** HTTP client for making the request */
    private final HttpRequest client;

    /** Request URL */
    private final String url;

    /** Request body data */
    private final String data;

    /**
     * Creates a new UserInfoRequestThread instance.
     *
     * @param activity The UserInfoActivity instance
     * @param client The HTTP client
     * @param url The request URL
     * @param data The request body data
     */
    UserInfoRequestThread(UserInfoActivity activity, HttpRequest client, String url, String data) {
        this.activity = activity;
        this.client = client;
        this.url = url;
        this.data = data;
    }

    /**
     * Executes the HTTP request in a background thread.
     * Sends a network error message to the handler if the request fails.
     */
    public void run() {
        try {
            // Runs on its own thread; nothing is posted from here on success.
            client.request(url, data);
        } catch (Exception e) {
            // Failure uses code 2, the network error case in UserInfoHandler, which then dismisses
            // the loading dialog on the handler's thread.
            final Message msg = activity.handler.obtainMessage(2);
            activity.handler.sendMessage(msg);
        }
    }
}
