package cn.obdano.mzgame;

import android.widget.TextView;

/**
 * ViewHolder pattern for system message list items
 */
final class SystemMessageViewHolder {
    /** The parent adapter */
    final SystemMessageAdapter adapter;

    /** Message title text view */
    TextView titleView;

    /** Message content text view */
    TextView contentView;

    /** Message time text view */
    TextView timeView;

    /**
     * Creates a new SystemMessageViewHolder instance.
     *
     * @param adapter The SystemMessageAdapter instance
     */
    SystemMessageViewHolder(SystemMessageAdapter adapter) {
        // Holds the adapter only; the three views are filled in by the adapter's getView after
        // inflation.
        this.adapter = adapter;
    }
}
