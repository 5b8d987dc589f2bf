package cn.obdano.mzgame;

import android.view.View;

/**
 * Despite the name, this listener exits the game after the button sound.
 */
final class HallMenuClickListener implements android.view.View.OnClickListener {
   final GameHallActivity activity;

   HallMenuClickListener(GameHallActivity activity) {
      this.activity = activity;
   }

   public final void onClick(View view) {
      SoundManager.playButton(this.activity);
      this.activity.exitGame();
   }
}
