/*
 * Sends the text typed in chatInput as chat after closing the talk dialog; an empty string is not
 * sent, and the sound is skipped while ilbcBusy is set.
 */
package cn.obdano.mzgame;

import android.view.View;

final class SendChatClickListener
  implements View.OnClickListener
{
  final GameActivity activity;

  SendChatClickListener(GameActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(View view)
  {
    if (!SoundManager.ilbcBusy)
      SoundManager.playButton(this.activity);
    this.activity.talkDialog.cancel();
    String str = this.activity.chatInput.getText().toString();
    if (!str.equals(""))
      this.activity.gameConnection.sendChat(str);
  }
}
