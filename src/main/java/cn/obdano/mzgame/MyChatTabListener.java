/*
 * Switches the chat screen to tab type 0 using the me button and plays the button sound. A click
 * on the tab already shown does nothing, including the sound.
 */
package cn.obdano.mzgame;

import android.view.View;

final class MyChatTabListener implements View.OnClickListener {
	final ChatActivity activity;
	
	MyChatTabListener(ChatActivity chatActivity) {
		this.activity = chatActivity;
	}

	@Override
	public void onClick(View v) {
		if (activity.chatType != 0) {
			SoundManager.playButton(activity);
			
			activity.switchTab(0, activity.meButton);
		}
	}
}
