package cn.obdano.mzgame;

import android.view.View;

/**
 * Re-fetches the gold balance when the hall gold area is tapped.
 */
final class HallGoldClickListener implements android.view.View.OnClickListener {
   final GameHallActivity activity;

   HallGoldClickListener(GameHallActivity activity) {
      this.activity = activity;
   }

   public final void onClick(View view) {
      GameHallActivity.toggleAppMenu(this.activity);
   }
}
