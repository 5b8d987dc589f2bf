package cn.obdano.mzgame;

import android.view.View;

/**
 * Task button click listener - handles prize claim for completed tasks
 */
final class TaskButtonClickListener implements View.OnClickListener {
    /** The parent adapter */
    final TaskAdapter adapter;

    /** Task status */
    private final String status;

    /** Task ID */
    private final String taskId;

    /**
     * Creates a new TaskButtonClickListener instance.
     *
     * @param adapter The TaskAdapter instance
     * @param status The task status
     * @param taskId The task ID
     */
    TaskButtonClickListener(TaskAdapter adapter, String status, String taskId) {
        this.adapter = adapter;
        this.status = status;
        this.taskId = taskId;
    }

    /**
     * Handles the click event for the task button.
     * If the task is completed (status = 1), initiates prize claim.
     *
     * @param v The view that was clicked
     */
    public final void onClick(View v) {
        // Status is captured when the row is bound, so a change to the task counts only after the
        // adapter rebinds; other statuses do nothing, not even a sound.
        if (status.equals("1")) {
            SoundManager.playButton(adapter.activity);
            adapter.activity.claimPrize(taskId);
        }
    }
}
