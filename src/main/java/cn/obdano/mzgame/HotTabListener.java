/*
 * Switches the chat screen to tab type 2 using the hot button. A click on the tab that is already
 * shown does nothing.
 */
package cn.obdano.mzgame;

import android.view.View;

final class HotTabListener implements View.OnClickListener {
	final ChatActivity activity;
	
	HotTabListener(ChatActivity chatActivity) {
		this.activity = chatActivity;
	}

	@Override
	public void onClick(View v) {
		if (activity.chatType != 2) {
			activity.switchTab(2, activity.hotButton);
		}
	}
}
