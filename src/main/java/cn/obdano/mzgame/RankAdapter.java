/*
 * Feeds the rank ListView from activity.rankItems. getView inflates rank_item only when there is
 * no view to recycle, keeps the row's four views in a ViewHolder tag, styles the row by position,
 * and fills it from the StringHolder at that index.
 */
package cn.obdano.mzgame;

import android.graphics.Color;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

final class RankAdapter extends BaseAdapter {

    final RankActivity activity;
    private LayoutInflater inflater;

    public RankAdapter(RankActivity activity, Context context) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public final int getCount() {
        // The count reads rankItems directly, so the list must be replaced before
        // notifyDataSetChanged for the ListView to see the new size.
        return (this.activity.rankItems.size());
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // A null convertView means there is no row to recycle. Otherwise the holder stored in its
        // tag is reused and findViewById is skipped.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.rank_item, null);
            holder = new ViewHolder(this);
            holder.icon = (ImageView) convertView.findViewById(R.id.icon);
            holder.rankingNumber = (TextView) convertView.findViewById(R.id.rankingNumber);
            holder.userName = (TextView) convertView.findViewById(R.id.userName);
            holder.text = (TextView) convertView.findViewById(R.id.text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Both branches set all three colors because a recycled view keeps the last row's styling.
        // Position 0 gets the highlight color and every other row gets white.
        if (position == 0) {
            holder.rankingNumber.setTextColor(this.activity.resources.getColor(R.color.rank_first_text_color));
            holder.userName.setTextColor(this.activity.resources.getColor(R.color.rank_first_text_color));
            holder.text.setTextColor(this.activity.resources.getColor(R.color.rank_first_text_color));
        } else {
            holder.rankingNumber.setTextColor(Color.WHITE);
            holder.userName.setTextColor(Color.WHITE);
            holder.text.setTextColor(Color.WHITE);
        }

        // Icons are offset from the color rule: positions 1, 2 and 3 show first, second and third.
        // Every other row, including position 0, hides the icon but keeps its space.
        switch (position) {
            case 1:
                holder.icon.setVisibility(View.VISIBLE);
                holder.icon.setBackgroundResource(R.drawable.first);
                break;
            case 2:
                holder.icon.setVisibility(View.VISIBLE);
                holder.icon.setBackgroundResource(R.drawable.second);
                break;
            case 3:
                holder.icon.setVisibility(View.VISIBLE);
                holder.icon.setBackgroundResource(R.drawable.third);
                break;
            default:
                holder.icon.setVisibility(View.INVISIBLE);
        }

        StringHolder map = this.activity.rankItems.get(position);
        String sort = map.getThird();
        String playername = map.getFirst();
        String score = map.getSecond();
        
        // A rank of "3" gives the label 第3名. The value is the score, win count or online time,
        // whichever one the handler stored.
        holder.rankingNumber.setText("第" + sort + "名");
        holder.userName.setText(playername);
        holder.text.setText(score);
        return (convertView);
    }
}
