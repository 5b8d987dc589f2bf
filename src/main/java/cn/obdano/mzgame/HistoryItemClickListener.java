package cn.obdano.mzgame;

import android.view.View;
import android.widget.AdapterView;

final class HistoryItemClickListener
  implements AdapterView.OnItemClickListener
{
  final GameActivity activity;

  HistoryItemClickListener(GameActivity paramGameActivity)
  {
    this.activity = paramGameActivity;
  }

  public final void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // Relies on the row tag being the GameListViewHolder that GameListAdapter.getView stores. Any
    // other row view would fail this cast.
    String str = ((GameListViewHolder)paramView.getTag()).label.getText().toString();
    this.activity.chatInput.setText(str);
    this.activity.talkAdapter.notifyDataSetChanged();
  }
}
