package cn.obdano.mzgame;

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
    private final Button wealthTab;
    private final Button winTab;
    private final Button onlineTab;

    RankWinTabListener(RankActivity a, ImageView totalIcon, ImageView monthIcon, ImageView weekIcon, Button wealthBtn, Button winBtn, Button onlineBtn) {
        this.activity = a;
        this.totalIcon = totalIcon;
        this.monthIcon = monthIcon;
        this.weekIcon = weekIcon;
        this.wealthTab = wealthBtn;
        this.winTab = winBtn;
        this.onlineTab = onlineBtn;
    }

    @Override
    public final void onClick(View v) {
        SoundManager.playButton(this.activity);
        if (this.activity.board == 1) {
            return;
        }

        this.totalIcon.setImageResource(R.drawable.total);
        this.monthIcon.setImageDrawable(new ColorDrawable(0));
        this.weekIcon.setImageDrawable(new ColorDrawable(0));
        // 0 is View.VISIBLE, because the period selector applies to this board.
        this.activity.dateLayout.setVisibility(0);
        this.activity.titleView.setText("获胜局数");
        // The period listeners branch on count, so it must be set before they can be tapped again.
        this.activity.board = 1;
        this.wealthTab.setBackgroundResource(R.drawable.title_bg_1);
        this.winTab.setBackgroundResource(R.drawable.title_bg_2);
        this.onlineTab.setBackgroundResource(R.drawable.title_bg_2);
        this.wealthTab.setTextColor(-1);
        this.winTab.setTextColor(this.activity.getResources().getColor(R.color.chat_title_text_color));
        this.onlineTab.setTextColor(this.activity.getResources().getColor(R.color.chat_title_text_color));

        // The total list is reused for 600000 ms (10 minutes). A firstTime of 0 forces a fetch.
        if (HeroRankCache.firstTime == 0L || System.currentTimeMillis() - HeroRankCache.firstTime >= 600000L) {
            HeroRankCache.getFirstList().clear();
            // Pairs with RankHandler case 2, which reads getFirstList back.
            HeroRankCache.useFirstList();
            RankActivity.showLoadingOn(this.activity, "正在加载数据，请稍候...");
            this.activity.loadHeroTotalRank();
            return;
        } else {
            this.activity.rankItems = (ArrayList<StringHolder>) HeroRankCache.getFirstList().clone();
            RankActivity.refreshList(this.activity);
            this.activity.adapter.notifyDataSetChanged();
        }
    }
}
