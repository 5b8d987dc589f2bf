package cn.obdano.mzgame;

/**
 * Task information model - stores task details
 */
public final class TaskInfo {
    /** Task ID */
    private String id;

    /** Task name */
    private String name;

    /** Prize amount */
    private String prize;

    /** Prize name/type */
    private String prizeName;

    /** Task progress */
    private String progress;

    /** Task status */
    private String status;

    /**
     * Gets the task ID.
     *
     * @return The task ID
     */
    public final String getId() {
        return id;
    }

    /**
     * Sets the task ID.
     *
     * @param id The task ID
     */
    public final void setId(String id) {
        // Every field stays null until its setter is called; there are no defaults or checks.
        this.id = id;
    }

    /**
     * Gets the task name.
     *
     * @return The task name
     */
    public final String getName() {
        return name;
    }

    /**
     * Sets the task name.
     *
     * @param name The task name
     */
    public final void setName(String name) {
        this.name = name;
    }

    /**
     * Gets the prize amount.
     *
     * @return The prize amount as a string
     */
    public final String getPrize() {
        return prize;
    }

    /**
     * Sets the prize amount.
     *
     * @param prize The prize amount
     */
    public final void setPrize(String prize) {
        // The prize stays a string and is shown as is; nothing here parses it as a number.
        this.prize = prize;
    }

    /**
     * Gets the prize name.
     *
     * @return The prize name
     */
    public final String getPrizeName() {
        return prizeName;
    }

    /**
     * Sets the prize name.
     *
     * @param prizeName The prize name
     */
    public final void setPrizeName(String prizeName) {
        this.prizeName = prizeName;
    }

    /**
     * Gets the task progress.
     *
     * @return The task progress
     */
    public final String getProgress() {
        return progress;
    }

    /**
     * Sets the task progress.
     *
     * @param progress The task progress
     */
    public final void setProgress(String progress) {
        this.progress = progress;
    }

    /**
     * Gets the task status.
     *
     * @return The task status (0=in progress, 1=prize can be claimed, 2=claimed)
     */
    public final String getStatus() {
        // Kept as a string; TaskAdapter and TaskButtonClickListener compare it with equals against
        // "0", "1" and "2", so "01" or " 1" match none of them.
        return status;
    }

    /**
     * Sets the task status.
     *
     * @param status The task status
     */
    public final void setStatus(String status) {
        // Null is accepted here, but TaskAdapter calls equals on the status, so a null status
        // fails when the row is shown.
        this.status = status;
    }
}
