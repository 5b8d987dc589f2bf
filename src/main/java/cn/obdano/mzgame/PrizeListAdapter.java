/*
 * Fills the rows of a prize list. The row count is the size of activity.prizes, and each row shows
 * an entry's title, content and time in three text views. Rows reuse convertView, with a
 * PrizeViewHolder stored as its tag, so findViewById runs only when a row is first inflated.
 * getItem and getItemId return fixed values of null and 0.
 */
package cn.obdano.mzgame;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Lists activity.prizes in prize_list_item rows; which field goes in which column depends on
 * activity.currentTab.
 */
final class PrizeListAdapter extends BaseAdapter {
	final ActivityDetailActivity activity;

	private LayoutInflater inflater;
	
	public PrizeListAdapter(ActivityDetailActivity activityDetailActivity, Context context) {
		this.activity = activityDetailActivity;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// activity.prizes is read on every call, so the count follows the live list.
		return activity.prizes.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        PrizeViewHolder holder;
        
        if (convertView == null) {
            // With a null parent, the layout params of the item XML root are not resolved against
            // the list.
            convertView = inflater.inflate(R.layout.prize_list_item, null);
            holder = new PrizeViewHolder(this);
            holder.firstView = (TextView) convertView.findViewById(R.id.text1);
            holder.secondView = (TextView) convertView.findViewById(R.id.text2);
            holder.thirdView = (TextView) convertView.findViewById(R.id.text3);
            convertView.setTag(holder);
        } else {
            // A reused row carries the holder set when it was inflated, so the tag cast holds for
            // rows made by this adapter.
            holder = (PrizeViewHolder) convertView.getTag();
        }
        
        ActivityDetailInfo prize = (ActivityDetailInfo) activity.prizes.get(position);
        // A null entry is skipped, so a reused row keeps the text of the item it showed before.
        if (prize != null) {
        	String text1 = prize.getTitle();
        	String text2 = prize.getContent();
        	String text3 = prize.getTime();
        	
        	// Tab 1 shows title, time and content, while tab 2 shows time, title and content. Any
        	// other tab sets no text, so a reused row keeps its old values.
        	switch (activity.currentTab) {
        	case 1:
        		holder.firstView.setText(text1);
        		holder.secondView.setText(text3);
        		holder.thirdView.setText(text2);
        		break;
        		
        	case 2:
        		holder.firstView.setText(text3);
        		holder.secondView.setText(text1);
        		holder.thirdView.setText(text2);
        		break;
        	}
        }
        
		return convertView;
	}
}
