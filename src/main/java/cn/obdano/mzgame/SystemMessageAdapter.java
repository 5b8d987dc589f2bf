package cn.obdano.mzgame;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.obdano.mzgame.common.FileUtils;
import cn.obdano.mzgame.common.MessageDispatcher;
import cn.obdano.mzgame.common.SystemMessage;

/**
 * Adapter for system message list.
 * Displays the messages of the selected tab.
 */
final class SystemMessageAdapter extends BaseAdapter {
    /** The parent activity */
    final SystemMessageActivity activity;

    /** Layout inflater for creating views */
    private LayoutInflater inflater;

    /**
     * Creates a new SystemMessageAdapter instance.
     *
     * @param activity The SystemMessageActivity instance
     * @param context The context used for layout inflation
     */
    public SystemMessageAdapter(SystemMessageActivity activity, Context context) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Returns the number of messages in the list.
     *
     * @return The number of messages
     */
    public final int getCount() {
        // getCount, getItem and getView all read currentTab, so any change of currentTab must be
        // followed by notifyDataSetChanged or the count and the rows disagree.
        return MessageDispatcher.getCount(activity.currentTab);
    }

    /**
     * Returns the message at the given position of the current tab.
     *
     * @param arg0 The position of the item
     * @return The message
     */
    public final Object getItem(int arg0) {
        return MessageDispatcher.getMessage(arg0, activity.currentTab);
    }

    /**
     * Returns 0 as we don't use unique IDs.
     *
     * @param arg0 Ignored
     * @return 0
     */
    public final long getItemId(int arg0) {
        // Every row reports the same id; BaseAdapter's hasStableIds is false by default, so ids
        // are not relied on.
        return 0;
    }

    /**
     * Creates or reuses a view for a message item.
     * Displays message title, content, and timestamp.
     *
     * @param arg0 The position of the item
     * @param arg1 The view to reuse (may be null)
     * @param arg2 The parent view group
     * @return The view for the message item
     */
    public final View getView(int arg0, View arg1, ViewGroup arg2) {
        SystemMessageViewHolder holder;
        // Only views created here carry a SystemMessageViewHolder tag, which the recycled branch
        // casts back.
        if (arg1 == null) {
            arg1 = inflater.inflate(R.layout.message_list_item, null);
            holder = new SystemMessageViewHolder(this);
            holder.titleView = (TextView) arg1.findViewById(R.id.title);
            holder.contentView = (TextView) arg1.findViewById(R.id.content);
            holder.timeView = (TextView) arg1.findViewById(R.id.time);
            arg1.setTag(holder);
        } else {
            holder = (SystemMessageViewHolder) arg1.getTag();
        }

        // Must be non-null for every position below getCount, since its fields are read without a
        // check.
        final SystemMessage message =
                MessageDispatcher.getMessage(arg0, activity.currentTab);
        holder.titleView.setText(message.getTitle());
        holder.contentView.setText(message.getContent());
        final String time =
                FileUtils.formatTime(message.getTime());
        holder.timeView.setText(time);
        return arg1;
    }
}
