/*
 * Resumes a game from the hall: it plays the button sound, dismisses the message box, shows the
 * hall's wait dialog and asks connectionManager to send a packet built from the snapshot's
 * nickName and flags.
 */
package cn.obdano.mzgame;

import android.view.View;

import cn.obdano.mzgame.common.PlayerSnapshot;

final class LoadGameClickListener
  implements View.OnClickListener
{
  final GameHallActivity activity;
  private final MsgBox msgBox;
  private final PlayerSnapshot snapshot;

  LoadGameClickListener(GameHallActivity activity, MsgBox msgBox, PlayerSnapshot snapshot)
  {
    this.activity = activity;
    this.msgBox = msgBox;
    this.snapshot = snapshot;
  }

  public final void onClick(View view)
  {
    SoundManager.playButton(this.activity);
    this.msgBox.dismiss();
    GameHallActivity.showWaitDialog(this.activity, "\u6b63\u5728\u52a0\u8f7d\u6e38\u620f\uff0c\u8bf7\u7a0d\u5019...");
    this.activity.connectionManager.sendPacket(snapshot.nickName, snapshot.flags);
  }
}
