/*
 * OK-button listener for mbOk boxes; it cancels the dialog and leaves the activity running.
 */
package cn.obdano.mzgame;

import android.view.View;

final class MsgBoxDismissClick implements View.OnClickListener {

    final MsgBox owner;

    MsgBoxDismissClick(MsgBox msgBox) {
        this.owner = msgBox;
    }

    @Override
    public final void onClick(View v) {
        this.owner.dialog.cancel();
    }
}
