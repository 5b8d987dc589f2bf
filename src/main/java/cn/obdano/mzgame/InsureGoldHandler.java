/*
 * Handles the reply to the insured gold query. It parses the insured amount from the message text,
 * stores it in activity.sliderValue, shows game and insured gold, and sets the seek bar to the
 * insured share as a percentage. A null parse result leaves the views untouched, and any parse or
 * number error is only printed.
 */
package cn.obdano.mzgame;

import android.os.Handler;
import android.os.Message;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.obdano.mzgame.common.UserInfo2;

final class InsureGoldHandler extends Handler {
	final UserInfoActivity activity;
	private final SeekBar progressBar;
	private final UserInfo2 userInfo2;
	private final TextView goldTextView;
	private final TextView insuredGoldTextView;
	
	InsureGoldHandler(UserInfoActivity userInfoActivity, UserInfo2 userInfo2,
			TextView goldTextView, TextView insuredGoldTextView,
			SeekBar progressBar) {
		this.activity = userInfoActivity;
		this.userInfo2 = userInfo2;
		this.goldTextView = goldTextView;
		this.insuredGoldTextView = insuredGoldTextView;
		this.progressBar = progressBar;
	}

	@Override
	public final void handleMessage(Message msg) {
		String responseText = (String) msg.obj;
		
		try {
			String insureGoldText = UserInfoActivity.parseInsureGold(responseText);
			
			if (insureGoldText != null) {
				// Non-numeric text makes Integer.valueOf throw NumberFormatException, which the
				// catch below prints.
				int insuredGold = Integer.valueOf(insureGoldText);
				activity.sliderValue = insuredGold;
				int gameGold = userInfo2.gameGold;
				// Gives the percentage of all gold that is insured: 200 insured with 300 game gold
				// gives 40. If both are 0, the division yields NaN, which the int cast turns into
				// 0.
				int progress = (int) ((insuredGold * 1.0f) / (insuredGold + gameGold) * 100);
				goldTextView.setText(String.valueOf(gameGold));
				insuredGoldTextView.setText(insureGoldText);
				progressBar.setProgress(progress);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}	
	}
}
