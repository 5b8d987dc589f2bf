package cn.obdano.mzgame;

/**
 * Activity detail information model
 */
final class ActivityDetailInfo {
    /** The parent activity */
    final ActivityDetailActivity activity;

    /** Activity title */
    private String title;

    /** Activity content */
    private String content;

    /** Activity time/duration */
    private String time;

    /**
     * Creates a new ActivityDetailInfo instance.
     *
     * @param activity The ActivityDetailActivity instance
     */
    ActivityDetailInfo(ActivityDetailActivity activity) {
        // Keeps a reference to the detail activity; title, content and time start null and change
        // only through the setters, which do no checks.
        this.activity = activity;
    }

    /**
     * Gets the activity title.
     *
     * @return The activity title
     */
    public final String getTitle() {
        return title;
    }

    /**
     * Sets the activity title.
     *
     * @param title The activity title
     */
    public final void setTitle(String title) {
        this.title = title;
    }

    /**
     * Gets the activity content.
     *
     * @return The activity content
     */
    public final String getContent() {
        return content;
    }

    /**
     * Sets the activity content.
     *
     * @param content The activity content
     */
    public final void setContent(String content) {
        this.content = content;
    }

    /**
     * Gets the activity time.
     *
     * @return The activity time
     */
    public final String getTime() {
        return time;
    }

    /**
     * Sets the activity time.
     *
     * @param time The activity time
     */
    public final void setTime(String time) {
        // Time is kept as text exactly as given; nothing here parses or formats it.
        this.time = time;
    }
}
