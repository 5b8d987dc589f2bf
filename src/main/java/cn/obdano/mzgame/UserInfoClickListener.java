/*
 * Plays the button sound and opens UserInfoActivity for a result under request code 3, so its
 * result reaches the hall activity's onActivityResult tagged with 3.
 */
package cn.obdano.mzgame;

import android.content.Intent;
import android.view.View;

final class UserInfoClickListener implements android.view.View.OnClickListener {
   final GameHallActivity activity;

   UserInfoClickListener(GameHallActivity activity) {
      this.activity = activity;
   }

   public final void onClick(View view) {
      SoundManager.playButton(this.activity);
      Intent intent = new Intent(this.activity, UserInfoActivity.class);
      this.activity.startActivityForResult(intent, 3);
   }
}
