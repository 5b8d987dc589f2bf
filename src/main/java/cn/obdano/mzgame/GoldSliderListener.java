/*
 * Splits the user's total gold between carried and insured amounts as the seek bar moves. It
 * updates both labels and records the requested change in activity.insureAmount. Only changes made
 * by the user are handled, so programmatic setProgress calls do nothing here.
 */
package cn.obdano.mzgame;

import android.widget.SeekBar;
import android.widget.TextView;

import cn.obdano.mzgame.common.UserInfo2;

final class GoldSliderListener implements SeekBar.OnSeekBarChangeListener {
	final UserInfoActivity activity;
	private final TextView gameGoldTextView;
	private final TextView insureGoldTextView;
	
	GoldSliderListener(UserInfoActivity userInfoActivity, TextView gameGoldTextView,
			TextView insureGoldTextView) {
		this.activity = userInfoActivity;
		this.gameGoldTextView = gameGoldTextView;
		this.insureGoldTextView = insureGoldTextView;
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {

	}
	
	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {

	}
	
	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		if (!fromUser) {
			return;
		}

		UserInfo2 userInfo2 = UserInfo2.getInstance();
		// Total is current game gold plus activity.sliderValue, the insured amount last loaded, so
		// the bar spans all of the user's gold.
		int total = userInfo2.gameGold + activity.sliderValue;
		// Turns the percentage into an insured amount: with a total of 500 and progress 40,
		// insured is 200 and 300 is left.
		progress = (int) ((progress * 1.0f) / 100 * total);
		int left = total - progress;
		
		// A positive value moves gold into insurance and a negative value moves it out. For
		// example, sliderValue 150 with 200 insured gives 50.
		activity.insureAmount = progress - activity.sliderValue;
		gameGoldTextView.setText(String.valueOf(left));
		insureGoldTextView.setText(String.valueOf(progress));
	}
}
