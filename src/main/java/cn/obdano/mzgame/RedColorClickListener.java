/*
 * Selects the red chat text colour. It stores the parsed colour in activity.selectedColor, plays
 * the colour sound for index 0 and marks index 0 as selected.
 */
package cn.obdano.mzgame;

import android.view.View;

import cn.obdano.mzgame.common.FileUtils;

final class RedColorClickListener implements View.OnClickListener {
	final ChatActivity activity;
	
	RedColorClickListener(ChatActivity chatActivity) {
		this.activity = chatActivity;
	}

	@Override
	public final void onClick(View v) {
		activity.selectedColor = FileUtils.parseColor("#CC0000");
        SoundManager.playColor(activity, 0);
        ChatActivity.updateColorSelection(activity, 0);
	}
}
