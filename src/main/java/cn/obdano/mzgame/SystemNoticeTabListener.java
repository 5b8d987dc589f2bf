package cn.obdano.mzgame;

import android.view.View;
import android.widget.Button;

/**
 * Tab zero selection listener - switches to the first message list
 */
final class SystemNoticeTabListener implements View.OnClickListener {
    /** The parent activity */
    final SystemMessageActivity activity;

    /** First tab button */
    private final Button tabZeroButton;

    /** Second tab button */
    private final Button tabOneButton;

    /**
     * Creates a new SystemNoticeTabListener instance.
     *
     * @param activity The SystemMessageActivity instance
     * @param tabZero The first tab button
     * @param tabOne The second tab button
     */
    SystemNoticeTabListener(
            SystemMessageActivity activity, Button tabZero, Button tabOne) {
        this.activity = activity;
        this.tabZeroButton = tabZero;
        this.tabOneButton = tabOne;
    }

    /**
     * Handles the click event for the first tab.
     * Switches to the first tab and updates the list view.
     *
     * @param v The view that was clicked
     */
    public final void onClick(View v) {
        // Clicking the tab that is already selected does nothing, so the list keeps its scroll
        // position.
        if (activity.currentTab != 0) {
            // Set before the redraw below, because the adapter reads currentTab to pick which
            // messages to show.
            activity.currentTab = 0;
            tabZeroButton.setBackgroundResource(R.drawable.title_bg_1);
            tabOneButton.setBackgroundResource(R.drawable.title_bg_2);
            tabZeroButton.setTextColor(0xFFFFFFFF);
            tabOneButton.setTextColor(
                    activity.getResources().getColor(R.color.chat_title_text_color));
            // No messages are cleared or reloaded; switching only changes which dispatcher list
            // the adapter reads.
            activity.scrollTop();
            activity.adapter.notifyDataSetChanged();
        }
    }
}
