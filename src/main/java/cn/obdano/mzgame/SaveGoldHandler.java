/*
 * Handles the reply to a gold transfer between carried and insured gold. It dismisses the loading
 * dialog first, then parses the JSON reply. When Result is "1", it stores the new game gold in the
 * shared UserInfo2 and the new insured amount in activity.sliderValue, then updates three gold
 * labels. Otherwise it moves the seek bar back and shows a failure box. activity.insureAmount is
 * reset to 0 in every case.
 */
package cn.obdano.mzgame;

import android.os.Handler;
import android.os.Message;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.obdano.mzgame.common.UserInfo2;

import org.json.JSONObject;

final class SaveGoldHandler extends Handler {
	final UserInfoActivity activity;
	private final TextView insureGoldTextView;
	private final SeekBar progressBar;
	private final UserInfo2 userInfo2;
	private final TextView goldTextView;
	
	SaveGoldHandler(UserInfoActivity userInfoActivity, UserInfo2 userInfo2,
			TextView goldTextView, TextView insureGoldTextView,
			SeekBar progressBar) {
		this.activity = userInfoActivity;
		this.userInfo2 = userInfo2;
		this.goldTextView = goldTextView;
		this.insureGoldTextView = insureGoldTextView;
		this.progressBar = progressBar;
	}

	@Override
	public final void handleMessage(Message msg) {
		activity.loadingDialog.dismiss();
		String responseText = (String) msg.obj;
		
		// A null reply or the text "[" skips parsing with no message shown, but insureAmount is
		// still reset below.
		if (responseText != null && !responseText.equals("[")) {
			try {
				JSONObject jsonObject = new JSONObject(responseText);
				if (jsonObject.getString("Result").equals("1")) {
					String gameGoldText = jsonObject.getString("GameGold");
					// A non-numeric value throws into the catch below and shows the same failure
					// box, even if gameGold was already updated.
					userInfo2.gameGold = Integer.valueOf(gameGoldText);
					String insureGoldText = jsonObject.getString("InsureGold");
					activity.sliderValue = Integer.valueOf(insureGoldText);
					goldTextView.setText(gameGoldText);
					insureGoldTextView.setText(insureGoldText);
					activity.beanNumberView.setText(gameGoldText);
				} else {
					// Rebuilds the bar position from the stored amounts: sliderValue 200 with
					// gameGold 300 gives 66. The seek bar clamps any value above its maximum.
					int progress = (int) ((activity.sliderValue * 1.0f) / userInfo2.gameGold * 100);
					progressBar.setProgress(progress);
					MsgBox.show(activity, "保存数据不成功！", false);
				}
			} catch (Exception e) {
				e.printStackTrace();
				MsgBox.show(activity, "保存数据不成功！", false);
			}
		}
		
		activity.insureAmount = 0;
	}
}
