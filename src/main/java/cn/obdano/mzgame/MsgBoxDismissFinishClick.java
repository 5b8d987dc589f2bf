/*
 * OK listener for mbOkFinish boxes. The dialog is cancelled before the owning activity is
 * finished, so it is not left attached to a closing activity.
 */
package cn.obdano.mzgame;

import android.view.View;

final class MsgBoxDismissFinishClick implements View.OnClickListener {

    final MsgBox owner;

    MsgBoxDismissFinishClick(MsgBox msgBox) {
        this.owner = msgBox;
    }

    @Override
    public final void onClick(View v) {
        this.owner.dialog.cancel();
        //kill activity
        this.owner.activity.finish();
    }
}
