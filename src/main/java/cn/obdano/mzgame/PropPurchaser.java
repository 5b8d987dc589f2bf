/*
 * Buys one prop for the logged-in user off the UI thread and reports the outcome to ShopActivity's
 * handler. The server reply is read as JSON. Its Result code always goes out as message 3, and
 * when that code is "1" the new Score follows as message 2. A failure outside the JSON parse sends
 * message 4.
 */
package cn.obdano.mzgame;

import android.os.Message;

import cn.obdano.mzgame.common.AppConfig;
import cn.obdano.mzgame.common.ErrorLogger;
import cn.obdano.mzgame.common.FileUtils;
import cn.obdano.mzgame.common.Md5;
import cn.obdano.mzgame.common.TextRecord;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 道具购买线程
 */
final class PropPurchaser implements Runnable {
	final ShopActivity activity;
	private final TextRecord prop;

	PropPurchaser(ShopActivity activity, TextRecord prop) {
		this.activity = activity;
		this.prop = prop;
	}

	@Override
	public void run() {
		try {
			// The current time, hashed with Md5, fills the Uhash field, so each request carries a
			// different value.
			long random = System.currentTimeMillis();
			int userID = activity.userProfile.userId;
			String accountInfo = "UserID=" + userID + "&Accounts=" + activity.userProfile.account;
			accountInfo = FileUtils.encode(accountInfo);
			String param = "Method=game.user.prop.add&UserID="
					+ userID + "&KindID=1&PropID="
					+ prop.getKey() + "&Uhash="
					+ Md5.md5(String.valueOf(random));
			param = FileUtils.encode(param);
			String result = activity.postRequest(AppConfig.serverUrl, "m=api&input=" + param ,accountInfo);

			if (result != null) {
				try {
					JSONObject json = new JSONObject(result);
					result = json.getString("Result");
					Message msg = activity.messageHandler.obtainMessage(3);
					msg.obj = result;
					activity.messageHandler.sendMessage(msg);
					// Only Result "1" is followed by a Score message; any other code produces
					// message 3 alone.
					if (result.equals("1")) {
						result = json.getString("Score");
						msg = activity.messageHandler.obtainMessage(2);
						msg.obj = result;
						activity.messageHandler.sendMessage(msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					ErrorLogger.log(e);
				}
			}
		} catch (Exception e) {
			Message msg = activity.messageHandler.obtainMessage(4);
			activity.messageHandler.sendMessage(msg);
		}
	}

}
