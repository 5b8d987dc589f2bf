/*
 * Click handler for the game hall that plays the button sound on the hall activity, then calls its
 * exitGame.
 */
package cn.obdano.mzgame;

import android.view.View;

/**
 * Exits the game after the button sound.
 */
final class ExitGameClickListener implements android.view.View.OnClickListener {
   final GameHallActivity activity;

   ExitGameClickListener(GameHallActivity activity) {
      this.activity = activity;
   }

   public final void onClick(View view) {
      SoundManager.playButton(this.activity);
      // exitGame is called on the UI thread, where the click arrives.
      this.activity.exitGame();
   }
}
