/*
 * Asks the server for the user's score off the UI thread and posts it to ShopActivity's handler as
 * message 2, where it becomes the displayed gold amount. A failure while building or sending the
 * request sends message 4. A reply without a Score field is only logged.
 */
package cn.obdano.mzgame;

import android.os.Message;

import cn.obdano.mzgame.common.AppConfig;
import cn.obdano.mzgame.common.ErrorLogger;
import cn.obdano.mzgame.common.FileUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取分数线程
 */
final class ScoreFetcher implements Runnable {
	final ShopActivity activity;

	ScoreFetcher(ShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			int userID = activity.userProfile.userId;
			String accountInfo = "UserID=" + userID + "&Accounts=" + activity.userProfile.account;
			accountInfo = FileUtils.encode(accountInfo);
			String param = "Method=game.user.score.get&UserID=" + userID;
			param = FileUtils.encode(param);
			
			// Uses the same request shape as the other shop threads: encoded method parameters in
			// the input field, with encoded account info passed alongside.
			String result = activity.postRequest(AppConfig.serverUrl, "m=api&input=" + param, accountInfo);

			try {
				JSONObject json = new JSONObject(result);
				String score = json.getString("Score");
				Message msg = activity.messageHandler.obtainMessage(2);
				msg.obj = score;
				activity.messageHandler.sendMessage(msg);
			} catch (JSONException e) {
				ErrorLogger.log(e);
			}
		} catch (Exception e) {
			Message msg = activity.messageHandler.obtainMessage(4);
			activity.messageHandler.sendMessage(msg);
		}
	}

}
