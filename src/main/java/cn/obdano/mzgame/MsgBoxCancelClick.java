/*
 * Cancel-button listener for OK/Cancel and Yes/No boxes; it only cancels the dialog.
 */
package cn.obdano.mzgame;

import android.view.View;

final class MsgBoxCancelClick implements View.OnClickListener {

    final MsgBox owner;

    MsgBoxCancelClick(MsgBox msgBox) {
        this.owner = msgBox;
    }

    @Override
    public final void onClick(View v) {
        this.owner.dialog.cancel();
    }
}
