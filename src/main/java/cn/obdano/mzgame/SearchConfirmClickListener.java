package cn.obdano.mzgame;

import android.view.View;

final class SearchConfirmClickListener
  implements View.OnClickListener
{
  final GameActivity activity;

  SearchConfirmClickListener(GameActivity paramGameActivity)
  {
    this.activity = paramGameActivity;
  }

  public final void onClick(View paramView)
  {
    if (!SoundManager.ilbcBusy)
      SoundManager.playButton(this.activity);
    // The chat dialog closes even when the input is empty. Only non-empty text is sent through
    // gameClient.
    this.activity.talkDialog.cancel();
    String str = this.activity.chatInput.getText().toString();
    if (!str.equals(""))
      this.activity.gameConnection.sendChat(str);
  }
}
