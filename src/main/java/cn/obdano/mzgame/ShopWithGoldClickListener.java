/*
 * Closes the message box, leaves the table and opens ShopActivity, passing the user's current gold
 * from the UserInfo2 singleton in an extras bundle under the key "gold".
 */
package cn.obdano.mzgame;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.obdano.mzgame.common.UserInfo2;

final class ShopWithGoldClickListener
  implements View.OnClickListener
{
  final GameActivity activity;
  private final MsgBox msgBox;

  ShopWithGoldClickListener(GameActivity activity, MsgBox msgBox)
  {
    this.activity = activity;
    this.msgBox = msgBox;
  }

  public final void onClick(View view)
  {
    if (!SoundManager.ilbcBusy)
      SoundManager.playButton(this.activity);
    this.msgBox.dismiss();
    this.activity.leaveTable(-1);
    // Gold is read after leaveTable(-1) returns, so the bundle carries the value held at that
    // moment.
    UserInfo2 userInfo = UserInfo2.getInstance();
    Intent intent = new Intent(this.activity, ShopActivity.class);
    Bundle bundle = new Bundle();
    bundle.putInt("gold", userInfo.gold);
    intent.putExtras(bundle);
    this.activity.startActivity(intent);
  }
}
