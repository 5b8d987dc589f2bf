package cn.obdano.mzgame;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

/**
 * Adapter for task list.
 * Displays task items with status buttons and prize information.
 */
final class TaskAdapter extends BaseAdapter {
    /** The parent activity */
    final TaskActivity activity;

    /** Layout inflater for creating views */
    private LayoutInflater inflater;

    /**
     * Creates a new TaskAdapter instance.
     *
     * @param activity The TaskActivity instance
     * @param context The context used for layout inflation
     */
    public TaskAdapter(TaskActivity activity, Context context) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Returns the number of tasks in the current filtered list.
     *
     * @return The number of tasks
     */
    public final int getCount() {
        // currentTasks must not be null; the row count follows its size directly.
        return activity.currentTasks.size();
    }

    /**
     * Returns null; items are not exposed through the adapter.
     *
     * @param position Ignored
     * @return null
     */
    public final Object getItem(int position) {
        // Null for every position; rows read currentTasks directly instead.
        return null;
    }

    /**
     * Returns 0 as we don't use unique IDs.
     *
     * @param position Ignored
     * @return 0
     */
    public final long getItemId(int position) {
        return 0;
    }

    /**
     * Creates or reuses a view for a task item.
     * Sets up the view holder, task data, and click listeners.
     *
     * @param position The position of the item in the list
     * @param convertView The view to reuse (may be null)
     * @param parent The parent view group
     * @return The view for the task item
     */
    public final View getView(int position, View convertView, ViewGroup parent) {
        TaskViewHolder holder;
        // Only views created here carry a TaskViewHolder tag, which the else branch casts back.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.task_item, null);
            holder = new TaskViewHolder(this);
            holder.rankView = (TextView) convertView.findViewById(R.id.rank);
            holder.nameView = (TextView) convertView.findViewById(R.id.taskName);
            holder.progressView = (TextView) convertView.findViewById(R.id.taskProgress);
            holder.prizeView = (TextView) convertView.findViewById(R.id.taskPrize);
            holder.prizeNameView = (TextView) convertView.findViewById(R.id.taskPrizeName);
            holder.buttonView = (Button) convertView.findViewById(R.id.taskButton);
            convertView.setTag(holder);
        } else {
            holder = (TaskViewHolder) convertView.getTag();
        }

        // Set rank number
        holder.rankView.setText(new StringBuilder(
                String.valueOf(position + 1)).append("、").toString());

        // Get task data from list
        final TaskInfo task = (TaskInfo) activity.currentTasks.get(position);
        // The cast assumes currentTasks holds only TaskInfo; the rank above is position plus one,
        // e.g. position 0 shows "1、".
        final String id = task.getId();
        String name = task.getName();
        String progress = task.getProgress();
        String prize = task.getPrize();
        String prizeName = task.getPrizeName();
        // Must be non-null; values other than "0", "1" and "2" leave the button background
        // unchanged.
        String status = task.getStatus();

        // Set button style based on task status
        if (status.equals("0")) {
            // In progress
            holder.buttonView.setBackgroundResource(R.drawable.task_playing_btn_style);
        } else if (status.equals("1")) {
            // Prize can be claimed
            holder.buttonView.setBackgroundResource(R.drawable.get_prize_btn_style);
            holder.buttonView.setClickable(true);
        } else if (status.equals("2")) {
            // Already claimed
            holder.buttonView.setBackgroundResource(R.drawable.received);
        }

        // Set button click listener
        holder.buttonView.setOnClickListener(
                new TaskButtonClickListener(this, status, id));

        // Set task data
        holder.nameView.setText(name);
        // The listener set above is new on every bind and replaces the one from the row's previous
        // task, so a recycled button acts on its current task.
        holder.progressView.setText(progress);
        holder.prizeView.setText(prize);
        holder.prizeNameView.setText(prizeName);
        holder.buttonView.setTag(Integer.valueOf(position));
        return convertView;
    }
}
