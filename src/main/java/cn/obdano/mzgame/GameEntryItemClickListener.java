package cn.obdano.mzgame;

import android.view.View;
import android.widget.AdapterView;

import cn.obdano.mzgame.common.PlayerSnapshot;
import cn.obdano.mzgame.common.ServerEntry;

final class GameEntryItemClickListener
  implements AdapterView.OnItemClickListener
{
  final GameHallActivity activity;

  GameEntryItemClickListener(GameHallActivity activity)
  {
    this.activity = activity;
  }

  public final void onItemClick(AdapterView adapterView, View view, int position, long id)
  {
    SoundManager.playButton(this.activity);
    ServerEntry serverEntry = this.activity.roomManager.servers.get(position);
    // The progress dialog is shown only when there is a snapshot to enter; with a null snapshot
    // roomId stays unchanged.
    PlayerSnapshot snapshot = serverEntry.getSnapshot();
    if (snapshot != null) {
      GameHallActivity.showWaitDialog(this.activity, "\u6b63\u5728\u52a0\u8f7d\u6e38\u620f\uff0c\u8bf7\u7a0d\u5019...");
      this.activity.roomId = snapshot.tableNo;
      this.activity.connectionManager.sendPacket(snapshot.nickName, snapshot.flags);
    }
  }
}
