package cn.obdano.mzgame;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.PopupWindow;

final class GameHandler extends Handler
{
  final GameActivity activity;

  GameHandler(GameActivity paramGameActivity)
  {
    this.activity = paramGameActivity;
  }

  /**
   * Codes 1, 3, 10 and 13 expect a PopupWindow in obj, and 6 and 7 expect a Bundle; any other obj
   * type throws ClassCastException. Unknown codes are ignored.
   */
  public final void handleMessage(Message paramMessage)
  {
    switch (paramMessage.what)
    {
    default:
      return;
    case 1:
      ((PopupWindow)paramMessage.obj).dismiss();
      return;
    case 3:
      ((PopupWindow)paramMessage.obj).dismiss();
      return;
    case 4:
      this.activity.burstImage.setVisibility(8);
      this.activity.burstAnimation.stop();
      return;
    case 5:
      this.activity.bjImage.setVisibility(8);
      this.activity.bjAnimation.stop();
      return;
    case 6:
      // The keys "chairID" and "cardType" must match the keys the sender puts in the Bundle.
      Bundle localBundle2 = (Bundle)paramMessage.obj;
      int i5 = localBundle2.getInt("chairID");
      byte b2 = localBundle2.getByte("cardType");
      this.activity.showCardEffect(i5, b2);
      return;
    case 7:
      Bundle localBundle1 = (Bundle)paramMessage.obj;
      byte b1 = localBundle1.getByte("cardType");
      GameActivity.playCardTypeAnimation(this.activity, b1);
      return;
    case 8:
      // Uses cancel rather than dismiss, so any cancel listener on loadingDialog also runs.
      if (this.activity.scoreDialog.isShowing())
        this.activity.scoreDialog.cancel();
      return;
    case 9:
      this.activity.prizePopup.dismiss();
      return;
    case 10:
      // Only this code checks isShowing before it dismisses.
      PopupWindow localPopupWindow = (PopupWindow)paramMessage.obj;
      if (localPopupWindow.isShowing())
        localPopupWindow.dismiss();
      return;
    case 11:
      this.activity.bankerPrompt.setVisibility(8);
      return;
    case 13:
      ((PopupWindow)paramMessage.obj).dismiss();
      return;
    }
  }
}
