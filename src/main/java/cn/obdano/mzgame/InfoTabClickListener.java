/*
 * Switches an activity detail screen to its first tab. A click plays the sound and, unless tab 0
 * is already current, restyles the three tab buttons, hides the other tabs' views and reloads the
 * info through loadInfo.
 */
package cn.obdano.mzgame;

import android.view.View;
import android.widget.Button;

final class InfoTabClickListener implements View.OnClickListener
{
    final ActivityDetailActivity activity;
    private final Button firstButton;
    private final Button secondButton;
    private final Button thirdButton;

    InfoTabClickListener(ActivityDetailActivity activity, Button buttonInfo, Button buttonPrize, Button buttonWinners) {
        this.activity = activity;
        this.firstButton = buttonInfo;
        this.secondButton = buttonPrize;
        this.thirdButton = buttonWinners;
    }

    @Override
    public final void onClick(View view)
    {
    	SoundManager.playButton(activity);
        if (activity.currentTab != 0)
        {
        	// currentTab is set before loadInfo runs, so the load sees the first tab as current.
        	activity.currentTab = 0;
            firstButton.setBackgroundResource(R.drawable.btn_activities_press);
            secondButton.setBackgroundResource(R.drawable.btn_activities);
            thirdButton.setBackgroundResource(R.drawable.btn_activities);
            firstButton.setTextColor(0xffffffff);
            secondButton.setTextColor(activity.getResources().getColor(R.color.chat_title_text_color));
            thirdButton.setTextColor(activity.getResources().getColor(R.color.chat_title_text_color));
            // Each view is null-checked before use, and the prize data is cleared only when
            // prizeList exists.
            if (activity.detailLayout != null) {
            	activity.detailLayout.setVisibility(View.GONE);
			}
			if (activity.winnersLayout != null) {
				activity.winnersLayout.setVisibility(View.GONE);
			}
			if (activity.prizeList != null) {
				activity.prizes.clear();
				activity.prizeList.setVisibility(View.GONE);
			}
        	activity.loadInfo();
        }
    }
}
