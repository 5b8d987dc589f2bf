/*
 * Close button action: plays the button sound, then finishes the help activity.
 */
package cn.obdano.mzgame;

import android.view.View;

final class HelpCloseListener implements View.OnClickListener
{
    final HelpActivity activity;

    HelpCloseListener(HelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
    	SoundManager.playButton(activity);
    	activity.finish();
    }
}
