package cn.obdano.mzgame;

import android.view.View;

/**
 * Prize claim button click listener - handles OK button in prize dialog
 */
final class PrizeClaimClickListener implements View.OnClickListener {
    /** The parent activity */
    final TaskActivity activity;

    /** Message box helper (used to dismiss dialog) */
    private final MsgBox msgBox;

    /** Task information */
    private final TaskInfo task;

    /**
     * Creates a new PrizeClaimClickListener instance.
     *
     * @param activity The TaskActivity instance
     * @param msgBox The message box helper
     * @param task The task info
     */
    PrizeClaimClickListener(
            TaskActivity activity,
            MsgBox msgBox,
            TaskInfo task) {
        this.activity = activity;
        this.msgBox = msgBox;
        this.task = task;
    }

    /**
     * Handles the click event for the prize OK button.
     * Plays button sound and updates task status to claimed.
     *
     * @param v The view that was clicked
     */
    public final void onClick(View v) {
        SoundManager.playButton(activity);
        // The dialog is closed before the row is updated.
        msgBox.dismiss();
        // Only this TaskInfo object is changed; nothing is sent from here.
        task.setStatus("2");
        // Rebinding gives the row the claimed background and a listener that no longer claims,
        // since the status is now "2".
        activity.adapter.notifyDataSetChanged();
    }
}
