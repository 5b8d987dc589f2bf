/*
 * Pay listener on the pay prompt: plays the sound, cancels the dialog and opens ShopActivity.
 */
package cn.obdano.mzgame;

import android.content.Intent;
import android.view.View;

final class MsgBoxPayShopClick implements View.OnClickListener {

    final MsgBox owner;

    MsgBoxPayShopClick(MsgBox msgBox) {
        this.owner = msgBox;
    }

    @Override
    public final void onClick(View v) {
        //play the sound
        SoundManager.playButton(this.owner.activity);
        this.owner.dialog.cancel();

        Intent intent = new Intent(this.owner.activity, ShopActivity.class);
        owner.activity.startActivity(intent);

        // Finishing after startActivity removes the current screen from the back stack, so Back
        // from the shop does not return to it.
        this.owner.activity.finish();
    }
}
