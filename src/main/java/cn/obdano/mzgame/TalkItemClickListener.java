/*
 * Copies the tapped preset line into chatInput without sending it; the text comes from the
 * GameListViewHolder that GameListAdapter stored in the row's tag.
 */
package cn.obdano.mzgame;

import android.view.View;
import android.widget.AdapterView;

final class TalkItemClickListener
  implements AdapterView.OnItemClickListener
{
  final GameActivity activity;

  TalkItemClickListener(GameActivity activity)
  {
    this.activity = activity;
  }

  public final void onItemClick(AdapterView parent, View view, int position, long id)
  {
    String str = ((GameListViewHolder)view.getTag()).label.getText().toString();
    this.activity.chatInput.setText(str);
    this.activity.talkAdapter.notifyDataSetChanged();
  }
}
