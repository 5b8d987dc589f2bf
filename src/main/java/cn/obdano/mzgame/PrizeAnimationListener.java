/*
 * Waits for a prize card animation to end, then swaps in the prize bitmap and writes the formatted
 * gold total to the hall's money text. It then reveals the result layout and fills it with the
 * prize value, the day count and a claim message.
 */
package cn.obdano.mzgame;

import android.view.View;
import android.graphics.Bitmap;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obdano.mzgame.common.FileUtils;

final class PrizeAnimationListener implements Animation.AnimationListener {
   private final ContinuePrizeCard prizeCard;
   private final Bitmap bitmap;
   private final int gold;
   private final LinearLayout resultLayout;
   private final TextView prizeText;
   private final int prizeValue;
   private final TextView dayText;
   private final int dayCount;
   private final TextView claimText;
   final GameHallActivity activity;

   PrizeAnimationListener(GameHallActivity activity, ContinuePrizeCard prizeCard, Bitmap bitmap, int gold, LinearLayout resultLayout, TextView prizeText, int prizeValue, TextView dayText, int dayCount, TextView claimText) {
      this.activity = activity;
      this.prizeCard = prizeCard;
      this.bitmap = bitmap;
      this.gold = gold;
      this.resultLayout = resultLayout;
      this.prizeText = prizeText;
      this.prizeValue = prizeValue;
      this.dayText = dayText;
      this.dayCount = dayCount;
      this.claimText = claimText;
   }

   public final void onAnimationEnd(Animation animation) {
      // invalidate makes the card redraw so the new bitmap appears.
      this.prizeCard.setBitmap(this.bitmap);
      this.prizeCard.invalidate();
      // Gold is turned into text first because formatMoney takes a string.
      String goldText = String.valueOf(this.gold);
      String formatted = FileUtils.formatMoney(goldText);
      this.activity.moneyText.setText(formatted);
      this.resultLayout.setVisibility(View.VISIBLE);
      this.prizeText.setText(String.valueOf(this.prizeValue));
      this.dayText.setText(String.valueOf(this.dayCount));
      this.claimText.setText("天，   成功领取");
   }

   /**
    * Start and repeat need no action; only the end of the animation changes the views.
    */
   public final void onAnimationRepeat(Animation animation) {
   }

   public final void onAnimationStart(Animation animation) {
   }
}
