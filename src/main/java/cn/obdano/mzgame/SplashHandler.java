/*
 * Drives the splash screen from background results: message 1 carries the update-check reply, 2
 * download progress, and 4 a failure. An empty or unreadable reply and any failure close open
 * dialogs and continue into the app. A readable reply shows an update prompt whose two buttons
 * choose between downloading and going on.
 */
package cn.obdano.mzgame;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.obdano.mzgame.common.AppConfig;
import cn.obdano.mzgame.common.ErrorLogger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 启动页面消息处理类
 */
final class SplashHandler extends Handler {
	final SplashActivity activity;

	SplashHandler(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		super.handleMessage(message);

		switch (message.what) {
		case 1:
			String result = (String) message.obj;

			if (result == null || result.equals("")) {
				if (activity.exitDialog.isShowing()) {
					activity.exitDialog.cancel();
				}
				
				if (activity.waitDialog.isShowing()) {
					activity.waitDialog.cancel();
				}
				
				activity.waitAndEnter();
			} else {
				try {
					JSONObject json = new JSONObject(result);
					// State is stored in AppConfig before the other fields are read, so it stays
					// set even when a later field is missing.
					AppConfig.updateState = json.getString("State");
					// The value is discarded, but getString throws when the key is missing, so a
					// reply without NewVersion takes the catch path and the app is entered.
					json.getString("NewVersion");
					String url = json.getString("Address");
					String forceUpdate = json.getString("Force");
					String describe = json.getString("Describe");

					MsgBox box = new MsgBox(activity, describe, MsgBoxType.mbOkCancel);
					View.OnClickListener listener1 = new SplashUpdateConfirmListener(this, box, url);
					box.getOkButton().setOnClickListener(listener1);
					// The cancel button receives the Force flag, which decides between exiting the
					// app and entering it.
					View.OnClickListener listener2 = new SplashUpdateForceListener(this, box, forceUpdate);
					box.getCancelButton().setOnClickListener(listener2);
					box.resizeAndShow();
				} catch (JSONException e) {
					if (activity.exitDialog.isShowing()) {
						activity.exitDialog.cancel();
					}
					
					if (activity.waitDialog.isShowing()) {
						activity.waitDialog.cancel();
					}
					
					activity.waitAndEnter();
					ErrorLogger.log(e);
				}
			}
			break;
		case 2:
			int progress = (Integer) message.obj;
			activity.progressText.setText(progress + "%");
			// Lower values only update the percentage text, for example 42 shows "42%". At 100,
			// the wait dialog closes and installation starts.
			if (progress == 100) {
				activity.waitDialog.cancel();
				SplashActivity.installApk(activity);
			}
			break;
		case 4:
			if (activity.exitDialog.isShowing()) {
				activity.exitDialog.cancel();
			}
			
			if (activity.waitDialog.isShowing()) {
				activity.waitDialog.cancel();
			}
			
			activity.waitAndEnter();
			break;
		}
	}

}
