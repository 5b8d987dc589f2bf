package cn.obdano.mzgame;

import android.widget.Button;
import android.widget.TextView;

/**
 * ViewHolder pattern for task list items - caches view references
 */
final class TaskViewHolder {
    /** The parent adapter */
    final TaskAdapter adapter;

    /** Rank number text view */
    TextView rankView;

    /** Task name text view */
    TextView nameView;

    /** Task progress text view */
    TextView progressView;

    /** Prize amount text view */
    TextView prizeView;

    /** Prize name text view */
    TextView prizeNameView;

    /** Task status button (in progress / claim / claimed) */
    Button buttonView;

    /**
     * Creates a new TaskViewHolder instance.
     *
     * @param adapter The TaskAdapter instance
     */
    TaskViewHolder(TaskAdapter adapter) {
        // Holds the adapter only; TaskAdapter.getView fills the six views once, when the row is
        // inflated.
        this.adapter = adapter;
    }
}
