/*
 * OK listener for mbOkFinishApp: cancels the dialog, then asks the application object to exit the
 * app.
 */
package cn.obdano.mzgame;

import android.view.View;

final class MsgBoxDismissEnterClick implements View.OnClickListener {

    final MsgBox owner;

    MsgBoxDismissEnterClick(MsgBox msgBox) {
        this.owner = msgBox;
    }

    @Override
    public final void onClick(View v) {
        this.owner.dialog.cancel();
        // getApplicationContext must return a BlackJack, or this cast throws ClassCastException.
        BlackJack blackJack = (BlackJack)this.owner.activity.getApplicationContext();
        blackJack.exitApp();
    }
}
