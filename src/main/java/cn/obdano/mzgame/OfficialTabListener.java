/*
 * Switches the chat screen to tab type 3 using the official button. A click on the tab already
 * shown is ignored.
 */
package cn.obdano.mzgame;

import android.view.View;

final class OfficialTabListener implements View.OnClickListener {
	final ChatActivity activity;
	
	OfficialTabListener(ChatActivity chatActivity) {
		this.activity = chatActivity;
	}

	@Override
	public void onClick(View v) {
		if (activity.chatType != 3) {
			activity.switchTab(3, activity.officialButton);
		}
	}
}
