package cn.obdano.mzgame;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.obdano.mzgame.common.UserInfo2;

final class ShopWithGoldClickListener
  implements View.OnClickListener
{
  final GameActivity activity;
  private final MsgBox task;

  ShopWithGoldClickListener(GameActivity paramGameActivity, MsgBox paramMsgBox)
  {
    this.activity = paramGameActivity;
    this.task = paramMsgBox;
  }

  public final void onClick(View paramView)
  {
    if (!SoundManager.ilbcBusy)
      SoundManager.playButton(this.activity);
    this.task.dismiss();
    // Leaves the game before opening the shop, as the plain shop listener does.
    this.activity.leaveTable(-1);
    // Gold is read from the UserInfo2 singleton at click time and passed to the shop as the int
    // extra "gold".
    UserInfo2 localUserInfo2 = UserInfo2.getInstance();
    Intent localIntent = new Intent(this.activity, ShopActivity.class);
    Bundle localBundle = new Bundle();
    localBundle.putInt("gold", localUserInfo2.gold);
    localIntent.putExtras(localBundle);
    this.activity.startActivity(localIntent);
  }
}
