/*
 * Close button of the pay page: plays the click sound and finishes PayActivity.
 */
package cn.obdano.mzgame;

import android.view.View;

final class PayCloseClick implements View.OnClickListener {

    final PayActivity activity;

    PayCloseClick(PayActivity payActivity) {
        this.activity = payActivity;
    }

    @Override
    public final void onClick(View v) {
        SoundManager.playButton(this.activity);
        this.activity.finish();
    }
}
