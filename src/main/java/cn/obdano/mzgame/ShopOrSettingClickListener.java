/*
 * Chooses the hall button's target from AppConfig.payMode: "2" opens ShopActivity for a result
 * with request code 6, "1" opens GameSettingActivity, and any other value only plays the sound.
 */
package cn.obdano.mzgame;

import android.content.Intent;
import android.view.View;

final class ShopOrSettingClickListener
  implements View.OnClickListener
{
  final GameHallActivity activity;

  ShopOrSettingClickListener(GameHallActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(View view)
  {
    SoundManager.playButton(this.activity);
    if (cn.obdano.mzgame.common.AppConfig.payMode.equals("2")){
      Intent shopIntent = new Intent(activity, ShopActivity.class);
      this.activity.startActivityForResult(shopIntent, 6);
    }else if (cn.obdano.mzgame.common.AppConfig.payMode.equals("1")){
      Intent settingIntent = new Intent(this.activity, GameSettingActivity.class);
      this.activity.startActivity(settingIntent);
    }
  }
}
