/*
 * Close button of the prize page. It plays the click sound and finishes PrizeActivity.
 */
package cn.obdano.mzgame;

import android.view.View;

final class PrizeCloseClick implements View.OnClickListener {

    final PrizeActivity activity;

    PrizeCloseClick(PrizeActivity prizeActivity) {
        this.activity = prizeActivity;
    }

    @Override
    public final void onClick(View v) {
        SoundManager.playButton(this.activity);
        this.activity.finish();
    }
}
