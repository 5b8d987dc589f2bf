package cn.obdano.mzgame;

import android.view.View;

final class ThirdModeClickListener implements View.OnClickListener {
	final /* synthetic */ ChatActivity activity;
	
	ThirdModeClickListener(ChatActivity chatActivity) {
		this.activity = chatActivity;
	}

	@Override
	public void onClick(View v) {
		// Tapping the tab already active (type 3) does nothing.
		if (activity.chatType != 3) {
			activity.switchTab(3, activity.officialButton);
		}
	}
}
