/*
 * Plays the button sound, then asks the hall activity to show its app dialog.
 */
package cn.obdano.mzgame;

import android.view.View;

final class MoreGamesClickListener implements android.view.View.OnClickListener {
   final GameHallActivity activity;

   MoreGamesClickListener(GameHallActivity activity) {
      this.activity = activity;
   }

   public final void onClick(View view) {
      SoundManager.playButton(this.activity);
      this.activity.showAppDialog();
   }
}
