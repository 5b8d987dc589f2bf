/*
 * Cancel listener on the pay prompt. It plays the button sound and cancels the dialog, and the
 * current activity keeps running.
 */
package cn.obdano.mzgame;

import android.view.View;

final class MsgBoxPayNoCancelClick implements View.OnClickListener {

    final MsgBox owner;

    MsgBoxPayNoCancelClick(MsgBox msgBox) {
        this.owner = msgBox;
    }

    @Override
    public final void onClick(View v) {
        //play the sound
        SoundManager.playButton(this.owner.activity);
        this.owner.dialog.cancel();
    }
}
