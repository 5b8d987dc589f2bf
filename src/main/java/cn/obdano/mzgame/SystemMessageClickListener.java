/*
 * Plays the button sound, hides the hall's light view and then opens SystemMessageActivity, so the
 * light view is already gone when the message screen opens.
 */
package cn.obdano.mzgame;

import android.content.Intent;
import android.view.View;

final class SystemMessageClickListener implements android.view.View.OnClickListener {
   final GameHallActivity activity;

   SystemMessageClickListener(GameHallActivity activity) {
      this.activity = activity;
   }

   public final void onClick(View view) {
      SoundManager.playButton(this.activity);
      this.activity.lightView.setVisibility(View.GONE);

      Intent intent = new Intent(this.activity, SystemMessageActivity.class);
      this.activity.startActivity(intent);
   }
}
