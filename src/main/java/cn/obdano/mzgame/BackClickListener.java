/*
 * Closes the rank screen on a tap: it plays the button sound, dismisses the loading dialog through
 * RankActivity, then finishes the activity.
 */
package cn.obdano.mzgame;

import android.view.View;

final class BackClickListener implements View.OnClickListener {

    final RankActivity activity;

    BackClickListener(RankActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        SoundManager.playButton(this.activity);
        RankActivity.dismissLoading(this.activity);
        this.activity.finish();
    }
}
