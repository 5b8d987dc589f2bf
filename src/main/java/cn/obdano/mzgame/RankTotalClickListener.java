/*
 * Reacts to the total period button of the rank screen. It marks the total icon. On the win-count
 * board it reuses or reloads HeroRankCache's first list through loadHeroTotalRank. On the online
 * board it moves OnlineRankCache to mode 0 and reuses or reloads that cache's first list through
 * loadJourneyRank.
 */
package cn.obdano.mzgame;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Handles the total period button. What it does depends on activity.board: 1 is the win-count
 * board and 2 the online board. With 0 only the icons change.
 */
final class RankTotalClickListener implements View.OnClickListener {

    final RankActivity activity;
    private final ImageView totalIcon;
    private final ImageView monthIcon;
    private final ImageView weekIcon;

    RankTotalClickListener(RankActivity activity, ImageView totalIcon, ImageView monthIcon, ImageView weekIcon) {
        this.activity = activity;
        this.totalIcon = totalIcon;
        this.monthIcon = monthIcon;
        this.weekIcon = weekIcon;
    }

    @Override
    public final void onClick(View v) {
        SoundManager.playButton(this.activity);

        // Icons change before the board check, so on the wealth board only the highlight moves.
        this.totalIcon.setImageResource(R.drawable.total);
        this.monthIcon.setImageDrawable(new ColorDrawable(0));
        this.weekIcon.setImageDrawable(new ColorDrawable(0));

        if (this.activity.board == 1) {
            // Example: a firstTime four minutes old is 240000 < 600000, so the cached copy is
            // shown. A stamp of 0 means the list was never loaded and forces the fetch.
            if (HeroRankCache.firstTime == 0L || System.currentTimeMillis() - HeroRankCache.firstTime >= 600000L) {
                // The list is emptied and selected with useFirstList before the request.
                // RankHandler case 2 copies it back through getFirstList.
                HeroRankCache.getFirstList().clear();
                HeroRankCache.useFirstList();
                RankActivity.showLoadingOn(this.activity, "正在加载数据，请稍候...");
                this.activity.loadHeroTotalRank();
            } else {
                this.activity.rankItems = (ArrayList<StringHolder>) HeroRankCache.getFirstList().clone();
                RankActivity.refreshList(this.activity);
                this.activity.adapter.notifyDataSetChanged();
            }
            return;
        } else if (this.activity.board == 2) {
            // When mode is already 0 nothing happens, so repeating the tap never refreshes a stale
            // list.
            if (OnlineRankCache.getMode() != 0) {
                OnlineRankCache.setMode(0);
                // Reuse needs a non-zero firstTime under 600000 ms old. Otherwise the first list
                // is cleared and reloaded.
                if (OnlineRankCache.firstTime != 0L && System.currentTimeMillis() - OnlineRankCache.firstTime < 600000L) {
                    this.activity.rankItems = (ArrayList<StringHolder>) OnlineRankCache.getFirstList().clone();
                    RankActivity.refreshList(this.activity);
                    this.activity.adapter.notifyDataSetChanged();
                } else {
                    OnlineRankCache.getFirstList().clear();
                    OnlineRankCache.setMode(0);
                    RankActivity.showLoadingOn(this.activity, "正在加载数据，请稍候...");
                    this.activity.loadJourneyRank();
                }
            }
        }
    }
}
