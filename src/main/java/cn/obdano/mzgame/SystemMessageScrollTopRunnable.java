package cn.obdano.mzgame;

/**
 * Runnable that scrolls message list to top
 */
final class SystemMessageScrollTopRunnable implements Runnable {
    /** The parent activity */
    final SystemMessageActivity activity;

    /** Target position (always 0 for top) */
    private final int position;

    /**
     * Creates a new SystemMessageScrollTopRunnable instance.
     * Hardcodes position to 0 (top of list).
     *
     * @param activity The SystemMessageActivity instance
     */
    SystemMessageScrollTopRunnable(SystemMessageActivity activity) {
        this.activity = activity;
        // Fixed at 0, so run always jumps to the first row; as a Runnable it can be posted to run
        // later on the UI thread.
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
