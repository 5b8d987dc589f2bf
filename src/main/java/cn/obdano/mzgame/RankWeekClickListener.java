/*
 * Reacts to the week period button of the rank screen. It marks the week icon. On the win-count
 * board it reuses or reloads HeroRankCache's third list. On the online board it moves
 * OnlineRankCache to mode 2 and reuses or reloads that cache's third list through loadJourneyRank.
 * A reload shows a loading dialog that each RankHandler case dismisses.
 */
package cn.obdano.mzgame;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Handles the week period button. What it does depends on activity.board: 1 is the win-count board
 * and 2 the online board. With 0 only the icons change.
 */
final class RankWeekClickListener implements View.OnClickListener {

    final RankActivity activity;
    private final ImageView totalIcon;
    private final ImageView monthIcon;
    private final ImageView weekIcon;

    RankWeekClickListener(RankActivity activity, ImageView totalIcon, ImageView monthIcon, ImageView weekIcon) {
        this.activity = activity;
        this.totalIcon = totalIcon;
        this.monthIcon = monthIcon;
        this.weekIcon = weekIcon;
    }

    @Override
    public final void onClick(View v) {
        SoundManager.playButton(this.activity);

        // Icons change before the board check, so on the wealth board only the highlight moves.
        this.totalIcon.setImageDrawable(new ColorDrawable(0));
        this.monthIcon.setImageDrawable(new ColorDrawable(0));
        this.weekIcon.setImageResource(R.drawable.week);

        if (this.activity.board == 1) {
            // Cached rows are reused for up to 600000 ms (10 minutes). A thirdTime of 0 means the
            // list was never loaded and forces a request.
            if (HeroRankCache.thirdTime == 0L || System.currentTimeMillis() - HeroRankCache.thirdTime >= 600000L) {
                // The list is emptied and selected with useThirdList before the request.
                // RankHandler case 4 copies it back through getThirdList.
                HeroRankCache.getThirdList().clear();
                HeroRankCache.useThirdList();
                RankActivity.showLoadingOn(this.activity, "正在加载数据，请稍候...");
                this.activity.loadHeroWeekRank();
            } else {
                // A shallow copy, so clearing the cached list later does not empty the rows on
                // screen.
                this.activity.rankItems = (ArrayList<StringHolder>) HeroRankCache.getThirdList().clone();
                RankActivity.refreshList(this.activity);
                this.activity.adapter.notifyDataSetChanged();
            }
            return;
        } else if (this.activity.board == 2) {
            // With mode already 2 the tap does nothing, so a stale week list stays until another
            // period is picked first.
            if (OnlineRankCache.getMode() != 2) {
                OnlineRankCache.setMode(2);
                // Reuse needs a non-zero thirdTime under 600000 ms old. At 599999 ms the cache is
                // shown; at 600000 it is cleared and reloaded.
                if (OnlineRankCache.thirdTime != 0L && System.currentTimeMillis() - OnlineRankCache.thirdTime < 600000L) {
                    this.activity.rankItems = (ArrayList<StringHolder>) OnlineRankCache.getThirdList().clone();
                    RankActivity.refreshList(this.activity);
                    this.activity.adapter.notifyDataSetChanged();
                } else {
                    OnlineRankCache.getThirdList().clear();
                    OnlineRankCache.setMode(2);
                    RankActivity.showLoadingOn(this.activity, "正在加载数据，请稍候...");
                    this.activity.loadJourneyRank();
                }
            }
        }
    }
}
