package cn.obdano.mzgame;

import android.view.View;

/**
 * Refresh button click listener - refreshes message list
 */
final class SystemMessageRefreshListener implements View.OnClickListener {
    /** The parent activity */
    final SystemMessageActivity activity;

    /**
     * Creates a new SystemMessageRefreshListener instance.
     *
     * @param activity The SystemMessageActivity instance
     */
    SystemMessageRefreshListener(SystemMessageActivity activity) {
        this.activity = activity;
    }

    /**
     * Handles the click event for the refresh button.
     * Plays button sound, clears the messages of the current tab, requests them again and updates the UI.
     *
     * @param v The view that was clicked
     */
    public final void onClick(final View v) {
        SoundManager.playButton(this.activity);
        // The current tab's stored messages are cleared before reloading, so old entries are not
        // kept alongside the fresh ones.
        cn.obdano.mzgame.common.MessageDispatcher.clear(activity.currentTab);
        final int userId = cn.obdano.mzgame.common.UserInfo2.getInstance().userId;
        activity.messageLoader.load(activity.currentTab, userId);
        // Runs as soon as load returns; the list then shows whatever the dispatcher holds for the
        // tab at that moment.
        activity.adapter.notifyDataSetChanged();
    }
}
