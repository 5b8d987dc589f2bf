/*
 * Supplies the preset chat lines in GameActivity.defaultChatMessages to a list view, one row per
 * entry built from talk_dialog_list_text, using GameListViewHolder to avoid repeated view lookups.
 */
package cn.obdano.mzgame;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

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
    // The count is read from the array on each call, so the list follows whatever
    // defaultChatMessages holds when notifyDataSetChanged runs.
    return this.activity.defaultChatMessages.length;
  }

  public final Object getItem(int position)
  {
    return this.activity.defaultChatMessages[position];
  }

  /**
   * Positions double as ids; the rows have no other stable identity.
   */
  public final long getItemId(int position)
  {
    return position;
  }

  public final View getView(int position, View view, ViewGroup viewGroup)
  {
    GameListViewHolder gameListViewHolder;
    // Recycled rows reuse the holder stored in their tag. New rows inflate the layout and store a
    // holder, which TalkItemClickListener later reads.
    if (view == null) {
      view = this.inflater.inflate(R.layout.talk_dialog_list_text, null);
      gameListViewHolder = new GameListViewHolder(this);
      gameListViewHolder.label = ((TextView)view.findViewById(R.id.text));
      view.setTag(gameListViewHolder);
    } else {
      gameListViewHolder = (GameListViewHolder)view.getTag();
    }
    gameListViewHolder.label.setText(this.activity.defaultChatMessages[position]);
    return view;
  }
}
