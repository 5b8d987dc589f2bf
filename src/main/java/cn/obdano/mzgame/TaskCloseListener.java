package cn.obdano.mzgame;

import android.view.View;

/**
 * Close button click listener - finishes the activity
 */
final class TaskCloseListener implements View.OnClickListener {
    /** The parent activity */
    final TaskActivity activity;

    /**
     * Creates a new TaskCloseListener instance.
     *
     * @param activity The TaskActivity instance
     */
    TaskCloseListener(TaskActivity activity) {
        this.activity = activity;
    }

    /**
     * Handles the click event for the close button.
     * Plays button sound and finishes the activity.
     *
     * @param v The view that was clicked
     */
    public final void onClick(final View v) {
        SoundManager.playButton(activity);
        // The sound starts first; finish then closes the task screen with no other cleanup here.
        activity.finish();
    }
}
