package cn.obdano.mzgame;

import android.view.View;

/**
 * Cancel button click listener - stops game connection and finishes the activity
 */
final class TouristsLoadingCancelListener implements View.OnClickListener {
    /** The parent activity */
    final TouristsLoadingActivity activity;

    /**
     * Creates a new TouristsLoadingCancelListener instance.
     *
     * @param activity The TouristsLoadingActivity instance
     */
    TouristsLoadingCancelListener(TouristsLoadingActivity activity) {
        this.activity = activity;
    }

    /**
     * Handles the click event for the cancel button.
     * Plays button sound, stops game connection, and finishes activity.
     *
     * @param view The view that was clicked
     */
    public void onClick(final View view) {
        SoundManager.playButton(activity);
        // The connection is stopped before finish, so it is not left running once the loading
        // screen closes.
        activity.gameConnection.disconnect();
        activity.finish();
    }
}
