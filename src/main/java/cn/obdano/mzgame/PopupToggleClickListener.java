/*
 * Toggles the hall's popup menu: it is built on the first tap, shown under the menu button when
 * hidden, and dismissed when already showing.
 */
package cn.obdano.mzgame;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

final class PopupToggleClickListener implements android.view.View.OnClickListener {
   final GameHallActivity activity;

   PopupToggleClickListener(GameHallActivity activity) {
      this.activity = activity;
   }

   public final void onClick(View view) {
      SoundManager.playButton(this.activity);
      if(this.activity.popupMenu == null) {
         GameHallActivity.initPopupMenu(this.activity);
      }

      if(!this.activity.popupMenu.isShowing()) {
         Bitmap background = ((BitmapDrawable)this.activity.popupMenu.getBackground()).getBitmap();
         int width = background.getWidth();
         int height = background.getHeight();
         // Offsets come from the background bitmap, which must be a BitmapDrawable; a 200-wide,
         // 100-high image shifts the popup 128 pixels left and 5 up.
         this.activity.popupMenu.showAsDropDown(this.activity.menuButton, -(int)(0.64D * width), -height / 20);
      } else {
         this.activity.popupMenu.dismiss();
      }
   }
}
