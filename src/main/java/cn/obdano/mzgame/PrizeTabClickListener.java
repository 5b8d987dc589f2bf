/*
 * Handles one tab of the activity detail page: it marks the tab current, restyles the three
 * buttons, swaps the text area for the number and title areas, and reloads the prize list. Views,
 * adapter and list are looked up or built on first use and kept in activity fields for later
 * clicks.
 */
package cn.obdano.mzgame;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

/**
 * 活动页面1、2、3标签切换监听器
 */
final class PrizeTabClickListener implements View.OnClickListener {
    final ActivityDetailActivity activity;
    private final Button firstTab;
    private final Button secondTab;
    private final Button thirdTab;

    PrizeTabClickListener(ActivityDetailActivity activity, Button firstTab, Button secondTab, Button thirdTab) {
        this.activity = activity;
        this.firstTab = firstTab;
        this.secondTab = secondTab;
        this.thirdTab = thirdTab;
    }

    public void onClick(View v) {
        SoundManager.playButton(activity);
        // currentTab 1 means this tab is already active, so repeat clicks only play the sound and
        // do not reload the list.
        if (activity.currentTab != 1) {
            // 切换按钮样式
        	activity.currentTab = 1;
        	// currentTab 1 goes with secondTab, which gets the pressed background and white text
        	// while the other two get the normal look.
        	firstTab.setBackgroundResource(R.drawable.btn_activities);
        	secondTab.setBackgroundResource(R.drawable.btn_activities_press);
        	thirdTab.setBackgroundResource(R.drawable.btn_activities);
        	firstTab.setTextColor(activity.getResources().getColor(R.color.chat_title_text_color));
        	secondTab.setTextColor(Color.WHITE);
        	thirdTab.setTextColor(activity.getResources().getColor(R.color.chat_title_text_color));
            // 文本内容区域隐藏，活动号区域可见
        	activity.contentView.setVisibility(View.GONE);
        	if (activity.detailLayout == null) {
        		activity.detailLayout = (LinearLayout) activity.findViewById(R.id.activity_number);
        	}
        	activity.detailLayout.setVisibility(View.VISIBLE);
            // 显示标题栏
        	if (activity.winnersLayout == null) {
        		activity.winnersLayout =(LinearLayout) activity.findViewById(R.id.title_bar);
        	}
        	activity.winnersLayout.setVisibility(View.VISIBLE);
        	// The adapter is created before the list is looked up, so setAdapter never receives
        	// null. It is bound only once, when the list is first found.
        	if (activity.prizeAdapter == null) {
        		activity.prizeAdapter = new PrizeListAdapter(activity, activity);
        	}
        	if (activity.prizeList == null) {
        		activity.prizeList = (ListView) activity.findViewById(R.id.prizeList);
        		activity.prizeList.setAdapter(activity.prizeAdapter);
        	}
        	// Clearing prizes before loadPrizeList means each switch to this tab reloads without
        	// the rows already held.
        	activity.prizes.clear();
        	activity.prizeList.setVisibility(View.VISIBLE);
        	activity.loadPrizeList();
        }
    }
}
