package cn.obdano.mzgame;

import android.view.View;
import android.widget.AdapterView;

final class ListItemClickListener
  implements AdapterView.OnItemClickListener
{
  final GameActivity activity;

  ListItemClickListener(GameActivity paramGameActivity)
  {
    this.activity = paramGameActivity;
  }

  public final void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    this.activity.talkDialog.cancel();
    // The position indexes faceCodes directly, so the list needs one row per face code. The code
    // is sent prefixed with "/".
    String str = "/" + this.activity.emoticonNames[paramInt];
    if (!str.equals(""))
      this.activity.gameConnection.sendChat(str);
  }
}
