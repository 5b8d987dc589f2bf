/*
 * Switches the rank screen to the win-count board. A repeat tap returns at once. Otherwise it
 * resets the period icons to total, shows the period row, restyles the three tab buttons and sets
 * board to 1. It then reloads HeroRankCache's first list or shows a copy of it.
 */
package cn.obdano.mzgame;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Switches to the win-count board (board 1). It always starts on the total period, whatever period
 * was chosen last.
 */
final class RankWinTabListener implements View.OnClickListener {

    final RankActivity activity;
    private final ImageView totalIcon;
    private final ImageView monthIcon;
    private final ImageView weekIcon;
    private final Button selectedTab;
    private final Button firstOtherTab;
    private final Button secondOtherTab;

    RankWinTabListener(RankActivity activity, ImageView totalIcon, ImageView monthIcon, ImageView weekIcon, Button selected, Button firstOther, Button secondOther) {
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
        // Returning here avoids a restyle and reload when the board is already shown, whether or
        // not the cache is stale.
        if (this.activity.board == 1) {
            return;
        }

        this.totalIcon.setImageResource(R.drawable.total);
        this.monthIcon.setImageDrawable(new ColorDrawable(0));
        this.weekIcon.setImageDrawable(new ColorDrawable(0));
        // The visible period row lets the total, month and week listeners act on this board.
        this.activity.dateLayout.setVisibility(View.VISIBLE);
        this.activity.titleView.setText("获胜局数");
        // board must be 1 before the listeners' next tap, since they branch on it.
        this.activity.board = 1;
        this.selectedTab.setBackgroundResource(R.drawable.title_bg_1);
        this.firstOtherTab.setBackgroundResource(R.drawable.title_bg_2);
        this.secondOtherTab.setBackgroundResource(R.drawable.title_bg_2);
        this.selectedTab.setTextColor(Color.WHITE);
        this.firstOtherTab.setTextColor(this.activity.getResources().getColor(R.color.chat_title_text_color));
        this.secondOtherTab.setTextColor(this.activity.getResources().getColor(R.color.chat_title_text_color));

        // The total list is reused for 600000 ms (10 minutes). A firstTime of 0 forces a fetch.
        if (HeroRankCache.firstTime == 0L || System.currentTimeMillis() - HeroRankCache.firstTime >= 600000L) {
            // The list is cleared and selected with useFirstList before loadHeroTotalRank.
            // RankHandler case 2 copies it back through getFirstList.
            HeroRankCache.getFirstList().clear();
            HeroRankCache.useFirstList();
            RankActivity.showLoadingOn(this.activity, "正在加载数据，请稍候...");
            this.activity.loadHeroTotalRank();
            return;
        } else {
            // A shallow clone, so a later clear of the cached list leaves the shown rows in place.
            this.activity.rankItems = (ArrayList<StringHolder>) HeroRankCache.getFirstList().clone();
            RankActivity.refreshList(this.activity);
            this.activity.adapter.notifyDataSetChanged();
        }
    }
}
