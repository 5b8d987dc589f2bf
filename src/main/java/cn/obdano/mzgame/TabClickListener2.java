package cn.obdano.mzgame;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

final class TabClickListener2 implements View.OnClickListener
{

	final ActivityDetailActivity activity;

	TabClickListener2(ActivityDetailActivity activity, Button cc,
			Button winners, Button share)
	{
		this.activity = activity;
		this.cc = cc;
		this.winners = winners;
		this.share = share;
	}

	private final Button cc;
	private final Button winners;
	private final Button share;

	@Override
	public final void onClick(View v)
	{
		SoundManager.playButton(activity);
		if (activity.resultWhat != 2)
		{
			activity.resultWhat = 2;
			cc.setBackgroundResource(R.drawable.btn_activities);
			winners.setBackgroundResource(R.drawable.btn_activities);
			share.setBackgroundResource(R.drawable.btn_activities_press);
			cc.setTextColor(activity.getResources().getColor(
					R.color.chat_title_text_color));
			winners.setTextColor(activity.getResources().getColor(
					R.color.chat_title_text_color));
			share.setTextColor(Color.WHITE);
			activity.contentView.setVisibility(View.GONE);
			if (activity.detailLayout != null)
			{
				activity.detailLayout.setVisibility(View.GONE);
			}
			if (activity.winnersLayout == null)
				activity.winnersLayout = (LinearLayout) activity
						.findViewById(R.id.title_bar);
			activity.winnersLayout.setVisibility(View.VISIBLE);
			if (activity.prizeAdapter == null)
				activity.prizeAdapter = new PrizeListAdapter(activity, activity);
			if (activity.prizeList == null)
			{
				activity.prizeList = (ListView) activity.findViewById(R.id.prizeList);
				activity.prizeList.setAdapter(activity.prizeAdapter);
			}
			activity.prizes.clear();
			activity.prizeList.setVisibility(View.VISIBLE);
			//获取活动中奖竟猜的历史信息和用户最新购买的奖券信息
			activity.getWinnersAndUserPrizes();
		}
	}
}
