package cn.obdano.mzgame;

import android.view.View;
import android.widget.Button;

import java.util.ArrayList;

/**
 * Tab two selection listener - switches to the third task list
 */
final class FinishedTaskTabListener implements View.OnClickListener {
    /** The parent activity */
    final TaskActivity activity;

    /** First tab button */
    private final Button tab0Button;

    /** Second tab button */
    private final Button tab1Button;

    /** Third tab button */
    private final Button tab2Button;

    /**
     * Creates a new FinishedTaskTabListener instance.
     *
     * @param activity The TaskActivity instance
     * @param tab0 The tab zero button
     * @param tab1 The tab one button
     * @param tab2 The tab two button
     */
    FinishedTaskTabListener(
            TaskActivity activity, Button tab0, Button tab1, Button tab2) {
        this.activity = activity;
        this.tab0Button = tab0;
        this.tab1Button = tab1;
        this.tab2Button = tab2;
    }

    /**
     * Handles the click event for the third tab.
     * Shows the cached tasks of this tab, or loads them when none are cached.
     *
     * @param v The view that was clicked
     */
    public final void onClick(View v) {
        // The sound plays on every click, even on the tab that is already selected.
        SoundManager.playButton(activity);
        if (activity.currentTab != 2) {
            tab0Button.setBackgroundResource(R.drawable.title_bg_2);
            tab1Button.setBackgroundResource(R.drawable.title_bg_2);
            tab2Button.setBackgroundResource(R.drawable.title_bg_1);
            tab2Button.setTextColor(0xFFFFFFFF);
            tab1Button.setTextColor(
                    activity.getResources().getColor(R.color.chat_title_text_color));
            tab0Button.setTextColor(
                    activity.getResources().getColor(R.color.chat_title_text_color));
            // Set before either branch, so loadTasks runs with the new tab already selected.
            activity.currentTab = 2;
            // An empty cache counts as not loaded, so a tab with no tasks is requested again each
            // time it is chosen.
            if (activity.thirdTabTasks.size() != 0) {
                // ArrayList.clone is shallow: currentTasks is a separate list, but its TaskInfo
                // objects are shared with the cache, so status changes show in both.
                activity.currentTasks = (ArrayList) activity.thirdTabTasks.clone();
                activity.scrollTop();
                activity.adapter.notifyDataSetChanged();
            } else {
                activity.loadTasks();
            }
        }
    }
}
