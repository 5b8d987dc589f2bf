/*
 * Receives the server's reply to a prize claim as message 12, carrying a JSON string. On Result
 * "1" it stores the new gold total on the user and hands all the captured prize-card views to
 * flipPrizeCard. Any other result only logs ErrorMsg.
 */
package cn.obdano.mzgame;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obdano.mzgame.common.UserInfo2;

import org.json.JSONObject;

final class CoinResultHandler extends Handler {
   private final UserInfo2 userInfo;
   private final ContinuePrizeCard prizeCard;
   private final Bitmap bitmap;
   private final int prizeValue;
   private final LinearLayout resultLayout;
   private final int dayCount;
   private final TextView prizeText;
   private final TextView dayText;
   private final TextView claimText;
   final GameHallActivity activity;

   CoinResultHandler(GameHallActivity activity, UserInfo2 userInfo, ContinuePrizeCard prizeCard, Bitmap bitmap, int prizeValue, LinearLayout resultLayout, int dayCount, TextView prizeText, TextView dayText, TextView claimText) {
      this.activity = activity;
      this.userInfo = userInfo;
      this.prizeCard = prizeCard;
      this.bitmap = bitmap;
      this.prizeValue = prizeValue;
      this.resultLayout = resultLayout;
      this.dayCount = dayCount;
      this.prizeText = prizeText;
      this.dayText = dayText;
      this.claimText = claimText;
   }

   public final void handleMessage(Message message) {
      switch(message.what) {
      case 12:
         String response = (String)message.obj;
         // A null reply, or one equal to "[", is ignored without touching the views.
         if(response != null) {
            try {
               if(!response.equals("[")) {
                  JSONObject json = new JSONObject(response);
                  if(json.getString("Result").equals("1")) {
                     String goldText = json.getString("GameGold");
                     // A missing key or a non-numeric GameGold throws here, landing in the catch
                     // before gold or prizeReceived change.
                     int gold = Integer.valueOf(goldText).intValue();
                     this.userInfo.gold = gold;
                     // Set gold and prizeReceived before flipPrizeCard runs, so the activity sees
                     // the new total.
                     this.userInfo.prizeReceived = 1;
                     GameHallActivity.flipPrizeCard(this.activity, this.prizeCard, this.bitmap, gold, this.prizeValue, this.resultLayout, this.dayCount, this.prizeText, this.dayText, this.claimText);
                  } else {
                     String errorMsg = json.getString("ErrorMsg");
                     Log.i("errorMsg", errorMsg);
                  }
               }
            } catch (Exception e) {
               // Parse failures only print a stack trace, and the card is not flipped.
               e.printStackTrace();
               return;
            }
         }
      // Case 12 falls through to here, and any other message code is ignored.
      default:
      }
   }
}
