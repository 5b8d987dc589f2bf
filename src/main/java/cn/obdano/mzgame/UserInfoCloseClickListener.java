package cn.obdano.mzgame;

import android.view.View;

import cn.obdano.mzgame.net.HttpRequest;

/**
 * Close button click listener - cancels the save operation
 */
final class UserInfoCloseClickListener implements View.OnClickListener {
    /** The parent activity */
    final UserInfoActivity activity;

    /** HTTP client to cancel */
    private final HttpRequest client;

    /**
     * Creates a new UserInfoCloseClickListener instance.
     *
     * @param activity The UserInfoActivity instance
     * @param client The HTTP client to cancel
     */
    UserInfoCloseClickListener(UserInfoActivity activity, HttpRequest client) {
        this.activity = activity;
        this.client = client;
    }

    /**
     * Handles the click event for the close button.
     * Dismisses the loading dialog and cancels the HTTP request.
     *
     * @param v The view that was clicked
     */
    public final void onClick(View v) {
        // loadingDialog must be non-null when this fires.
        activity.loadingDialog.dismiss();
        // The dialog is closed before the request is cancelled; the activity itself stays open.
        client.close();
    }
}
