/*
 * Switches ActivityDetailActivity to its third tab, index 2. The pressed background and white text
 * move to the winners button, and the other sections are hidden. The prize list is then shown
 * empty before getWinnersAndUserPrizes fills it.
 */
package cn.obdano.mzgame;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

final class WinnersTabClickListener implements View.OnClickListener
{

	final ActivityDetailActivity activity;

	WinnersTabClickListener(ActivityDetailActivity activity, Button info,
			Button prize, Button winners)
	{
		this.activity = activity;
		this.info = info;
		this.prize = prize;
		this.winners = winners;
	}

	private final Button info;
	private final Button prize;
	private final Button winners;

	@Override
	public final void onClick(View v)
	{
		SoundManager.playButton(activity);
		// Clicking the tab that is already shown does nothing, so the list is not cleared and
		// fetched again.
		if (activity.currentTab != 2)
		{
			activity.currentTab = 2;
			info.setBackgroundResource(R.drawable.btn_activities);
			prize.setBackgroundResource(R.drawable.btn_activities);
			winners.setBackgroundResource(R.drawable.btn_activities_press);
			info.setTextColor(activity.getResources().getColor(
					R.color.chat_title_text_color));
			prize.setTextColor(activity.getResources().getColor(
					R.color.chat_title_text_color));
			winners.setTextColor(Color.WHITE);
			activity.contentView.setVisibility(View.GONE);
			if (activity.detailLayout != null)
			{
				activity.detailLayout.setVisibility(View.GONE);
			}
			// The layout, adapter and list are looked up or built on the first visit to this tab
			// and reused on later visits.
			if (activity.winnersLayout == null)
				activity.winnersLayout = (LinearLayout) activity
						.findViewById(R.id.title_bar);
			activity.winnersLayout.setVisibility(View.VISIBLE);
			if (activity.prizeAdapter == null)
				activity.prizeAdapter = new PrizeListAdapter(activity, activity);
			if (activity.prizeList == null)
			{
				activity.prizeList = (ListView) activity.findViewById(R.id.prizeList);
				// The adapter is set only when the list is first found, so every later visit keeps
				// the same adapter.
				activity.prizeList.setAdapter(activity.prizeAdapter);
			}
			// Clearing before the request keeps the previous visit's entries out of the new
			// results.
			activity.prizes.clear();
			activity.prizeList.setVisibility(View.VISIBLE);
			//获取活动中奖竟猜的历史信息和用户最新购买的奖券信息
			activity.getWinnersAndUserPrizes();
		}
	}
}
