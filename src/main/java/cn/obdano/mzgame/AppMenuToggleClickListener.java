package cn.obdano.mzgame;

import android.view.View;

/**
 * Opens or closes the app menu when the app button is tapped.
 */
final class AppMenuToggleClickListener implements android.view.View.OnClickListener {
   final GameHallActivity activity;

   AppMenuToggleClickListener(GameHallActivity activity) {
      this.activity = activity;
   }

   public final void onClick(View view) {
      GameHallActivity.toggleAppMenu(this.activity);
   }
}
