/*
 * Fetches the shop's prop list off the UI thread and hands the raw server reply to ShopActivity's
 * handler. Message 1 carries the reply text, and message 4 reports any failure.
 */
package cn.obdano.mzgame;

import android.os.Message;

import cn.obdano.mzgame.common.AppConfig;
import cn.obdano.mzgame.common.FileUtils;

/**
 * 获取道具列表线程
 */
final class PropListFetcher implements Runnable {
	final ShopActivity activity;

	PropListFetcher(ShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			// Account identity is built separately from the method parameters, and both strings go
			// through FileUtils.encode before posting.
			String accountInfo = "UserID=" + activity.userProfile.userId + "&Accounts=" + activity.userProfile.account;
			accountInfo = FileUtils.encode(accountInfo);
			String params = "Method=game.prop.get&KindID=1";
			params = FileUtils.encode(params);

			String result = activity.postRequest(AppConfig.serverUrl, "m=api&input=" + params, accountInfo);

			System.out.println("道具列表：" + result);
			// The reply is passed on unparsed; ShopHandler turns it into prop records and views.
			Message msg = activity.messageHandler.obtainMessage(1);
			msg.obj = result;
			activity.messageHandler.sendMessage(msg);
		} catch (Exception e) {
			Message msg = activity.messageHandler.obtainMessage(4);
			activity.messageHandler.sendMessage(msg);
		}
	}

}
