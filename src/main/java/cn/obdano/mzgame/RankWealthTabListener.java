/*
 * Switches the rank screen to the wealth board. It hides the period row, restyles the tab buttons
 * and sets board to 0, then reloads WealthRankCache or shows a copy of its rows.
 */
package cn.obdano.mzgame;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;

import java.util.ArrayList;

/**
 * Switches to the wealth board (board 0). Tapping it while that board is already shown does
 * nothing, not even a reload.
 */
final class RankWealthTabListener implements View.OnClickListener {

    final RankActivity activity;
    private final Button wealthTab;
    private final Button winTab;
    private final Button onlineTab;

    RankWealthTabListener(RankActivity activity, Button wealthBtn, Button winBtn, Button onlineBtn) {
        this.activity = activity;
        this.wealthTab = wealthBtn;
        this.winTab = winBtn;
        this.onlineTab = onlineBtn;
    }

    @Override
    public final void onClick(View v) {
        SoundManager.playButton(this.activity);
        if (this.activity.board == 0) {
            return;
        }
        this.activity.board = 0;
        // With the period row gone and board at 0, the period listeners would only change icons.
        this.activity.dateLayout.setVisibility(View.GONE);
        this.activity.titleView.setText("拇指豆");
        this.wealthTab.setBackgroundResource(R.drawable.title_bg_1);
        this.winTab.setBackgroundResource(R.drawable.title_bg_2);
        this.onlineTab.setBackgroundResource(R.drawable.title_bg_2);
        this.wealthTab.setTextColor(Color.WHITE);
        this.winTab.setTextColor(this.activity.getResources().getColor(R.color.chat_title_text_color));
        this.onlineTab.setTextColor(this.activity.getResources().getColor(R.color.chat_title_text_color));

        // A timestamp of 0 means the rows were never loaded. Otherwise rows up to 600000 ms old
        // are reused: at 7 minutes (420000) they are reused, at 10 minutes they are refetched.
        if (WealthRankCache.timestamp == 0L || System.currentTimeMillis() - WealthRankCache.timestamp >= 600000L) {
            // The cache is emptied before loadWealthRank. RankHandler case 1 refills it and copies
            // getItems back.
            WealthRankCache.clearItems();
            RankActivity.showLoadingOn(this.activity, "正在加载数据，请稍候...");
            this.activity.loadWealthRank();
        } else {
            this.activity.rankItems = (ArrayList<StringHolder>) WealthRankCache.getItems().clone();
            RankActivity.refreshList(this.activity);
            this.activity.adapter.notifyDataSetChanged();
        }
    }
}
