/*
 * Main-thread message dispatcher for the game screen: each message code hides a popup, image or
 * prompt, or plays a card effect from Bundle data. Codes 2, 12 and any unlisted code are ignored.
 */
package cn.obdano.mzgame;

import android.view.View;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.PopupWindow;

final class GameHandler extends Handler
{
  final GameActivity activity;

  GameHandler(GameActivity activity)
  {
    this.activity = activity;
  }

  public final void handleMessage(Message message)
  {
    switch (message.what)
    {
    // Unknown codes return without doing anything.
    default:
      return;
    // Codes 1, 3 and 13 all expect a PopupWindow in obj; any other type throws ClassCastException.
    case 1:
      ((PopupWindow)message.obj).dismiss();
      return;
    case 3:
      ((PopupWindow)message.obj).dismiss();
      return;
    case 4:
      // Hidden and stopped together so the animation doesn't keep running behind an invisible
      // image.
      this.activity.burstImage.setVisibility(View.GONE);
      this.activity.burstAnimation.stop();
      return;
    case 5:
      this.activity.bjImage.setVisibility(View.GONE);
      this.activity.bjAnimation.stop();
      return;
    case 6:
      // Bundle must carry int "chairID" and byte "cardType"; missing keys read as 0.
      Bundle cardEffect = (Bundle)message.obj;
      int chairId = cardEffect.getInt("chairID");
      byte effectType = cardEffect.getByte("cardType");
      this.activity.showCardEffect(chairId, effectType);
      return;
    case 7:
      Bundle cardTypeInfo = (Bundle)message.obj;
      byte cardType = cardTypeInfo.getByte("cardType");
      GameActivity.playCardTypeAnimation(this.activity, cardType);
      return;
    case 8:
      // Guarded by isShowing so a dialog that is already closed isn't cancelled again.
      if (this.activity.scoreDialog.isShowing())
        this.activity.scoreDialog.cancel();
      return;
    case 9:
      this.activity.prizePopup.dismiss();
      return;
    case 10:
      // Unlike codes 1, 3 and 13, this one checks isShowing first, so a popup already closed is
      // left alone.
      PopupWindow popupWindow = (PopupWindow)message.obj;
      if (popupWindow.isShowing())
        popupWindow.dismiss();
      return;
    case 11:
      this.activity.bankerPrompt.setVisibility(View.GONE);
      return;
    case 13:
      ((PopupWindow)message.obj).dismiss();
      return;
    }
  }
}
