/*
 * Plays the button sound and opens RankActivity from the hall activity as a plain start, expecting
 * no result back.
 */
package cn.obdano.mzgame;

import android.content.Intent;
import android.view.View;

final class RankClickListener implements android.view.View.OnClickListener {
   final GameHallActivity activity;

   RankClickListener(GameHallActivity activity) {
      this.activity = activity;
   }

   public final void onClick(View view) {
      SoundManager.playButton(this.activity);
      Intent intent = new Intent(this.activity, RankActivity.class);
      this.activity.startActivity(intent);
   }
}
