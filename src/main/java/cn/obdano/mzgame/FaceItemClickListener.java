/*
 * Sends the tapped emoticon as a chat message: the talk dialog is cancelled, then the name at the
 * clicked position in emoticonNames is prefixed with a slash and sent.
 */
package cn.obdano.mzgame;

import android.view.View;
import android.widget.AdapterView;

final class FaceItemClickListener
  implements AdapterView.OnItemClickListener
{
  final GameActivity activity;

  FaceItemClickListener(GameActivity activity)
  {
    this.activity = activity;
  }

  public final void onItemClick(AdapterView parent, View view, int position, long id)
  {
    this.activity.talkDialog.cancel();
    String str = "/" + this.activity.emoticonNames[position];
    if (!str.equals(""))
      this.activity.gameConnection.sendChat(str);
  }
}
