package cn.obdano.mzgame;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Adapter over activity.quickPhrases. Count, items and ids all follow that array, so an item id
 * equals its position.
 */
final class GameListAdapter extends BaseAdapter
{
  final GameActivity activity;
  private LayoutInflater inflater;

  public GameListAdapter(GameActivity activity, Context context)
  {
    this.activity = activity;
    this.inflater = LayoutInflater.from(context);
  }

  public final int getCount()
  {
    return this.activity.defaultChatMessages.length;
  }

  public final Object getItem(int paramInt)
  {
    return this.activity.defaultChatMessages[paramInt];
  }

  public final long getItemId(int paramInt)
  {
    return paramInt;
  }

  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    GameListViewHolder localGameListViewHolder;
    // Recycled rows reuse the holder stored in their tag. New rows inflate the layout and store a
    // holder, which HistoryItemClickListener later reads.
    if (paramView == null) {
      paramView = this.inflater.inflate(R.layout.talk_dialog_list_text, null);
      localGameListViewHolder = new GameListViewHolder(this);
      localGameListViewHolder.label = ((TextView)paramView.findViewById(R.id.text));
      paramView.setTag(localGameListViewHolder);
    } else {
      localGameListViewHolder = (GameListViewHolder)paramView.getTag();
    }
    localGameListViewHolder.label.setText(this.activity.defaultChatMessages[paramInt]);
    return paramView;
  }
}
