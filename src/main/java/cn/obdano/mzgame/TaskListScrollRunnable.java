package cn.obdano.mzgame;

/**
 * Runnable that scrolls task list to top
 */
final class TaskListScrollRunnable implements Runnable {
    /** The parent activity */
    final TaskActivity activity;

    /** Target position (always 0 for top) */
    private final int position;

    /**
     * Creates a new TaskListScrollRunnable instance.
     * Hardcodes position to 0 (top of list).
     *
     * @param activity The TaskActivity instance
     */
    TaskListScrollRunnable(TaskActivity activity) {
        this.activity = activity;
        // Fixed at 0, so run always selects the first row of the task list.
        position = 0;
    }

    /**
     * Scrolls the list view to the position.
     * Always scrolls to position 0 (top).
     */
    public final void run() {
        activity.listView.setSelection(position);
    }
}
