/*
 * Plays the button sound, then finishes the ActivityDetailActivity it was built with, closing that
 * screen.
 */
package cn.obdano.mzgame;

import android.view.View;

final class CloseActivityClickListener implements android.view.View.OnClickListener {
   final ActivityDetailActivity activity;

   CloseActivityClickListener(ActivityDetailActivity activity) {
      this.activity = activity;
   }

   public final void onClick(View view) {
      SoundManager.playButton(this.activity);
      this.activity.finish();
   }
}
