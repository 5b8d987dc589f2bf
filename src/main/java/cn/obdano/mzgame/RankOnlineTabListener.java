/*
 * Switches the rank screen to the online-time board. It returns at once when that board is already
 * shown. Otherwise it resets the period icons and tab styling, sets board to 2 and OnlineRankCache
 * to mode 0, then either loads through loadJourneyRank or shows a copy of the cached first list.
 */
package cn.obdano.mzgame;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Switches to the online-time board (board 2). It resets to the total period, matching the icon
 * state set below.
 */
final class RankOnlineTabListener implements View.OnClickListener {

    final RankActivity activity;
    private final ImageView totalIcon;
    private final ImageView monthIcon;
    private final ImageView weekIcon;
    private final Button selectedTab;
    private final Button firstOtherTab;
    private final Button secondOtherTab;

    RankOnlineTabListener(RankActivity activity, ImageView totalIcon, ImageView monthIcon, ImageView weekIcon, Button selected, Button firstOther, Button secondOther) {
        this.activity = activity;
        this.totalIcon = totalIcon;
        this.monthIcon = monthIcon;
        this.weekIcon = weekIcon;
        this.selectedTab = selected;
        this.firstOtherTab = firstOther;
        this.secondOtherTab = secondOther;
    }

    @Override
    public final void onClick(View v) {
        SoundManager.playButton(this.activity);
        // The early return keeps a repeat tap from restyling or reloading, even when the cached
        // list is stale.
        if (this.activity.board == 2) {
            return;
        }

        this.totalIcon.setImageResource(R.drawable.total);
        this.monthIcon.setImageDrawable(new ColorDrawable(0));
        this.weekIcon.setImageDrawable(new ColorDrawable(0));
        // The period row is shown here, while the wealth tab hides it.
        this.activity.dateLayout.setVisibility(View.VISIBLE);
        this.activity.titleView.setText("在线时间");
        // With board at 2, the period listeners now take their online branch.
        this.activity.board = 2;
        this.selectedTab.setBackgroundResource(R.drawable.title_bg_1);
        this.firstOtherTab.setBackgroundResource(R.drawable.title_bg_2);
        this.secondOtherTab.setBackgroundResource(R.drawable.title_bg_2);
        this.selectedTab.setTextColor(Color.WHITE);
        this.firstOtherTab.setTextColor(this.activity.getResources().getColor(R.color.chat_title_text_color));
        this.secondOtherTab.setTextColor(this.activity.getResources().getColor(R.color.chat_title_text_color));
        // Mode 0 matches the total icon set above, so a later tap on total does nothing until
        // another period is chosen.
        OnlineRankCache.setMode(0);

        // A firstTime of 0, or one at least 600000 ms old, clears the first list and fetches. A
        // stamp 5 minutes old (300000) reuses the list.
        if (OnlineRankCache.firstTime == 0L || System.currentTimeMillis() - OnlineRankCache.firstTime >= 600000L) {
            OnlineRankCache.getFirstList().clear();
            RankActivity.showLoadingOn(this.activity, "正在加载数据，请稍候...");
            this.activity.loadJourneyRank();
            return;
        }

        this.activity.rankItems = (ArrayList<StringHolder>) OnlineRankCache.getFirstList().clone();
        RankActivity.refreshList(this.activity);
        this.activity.adapter.notifyDataSetChanged();
    }
}
