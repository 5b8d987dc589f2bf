/*
 * Applies results from the shop's background threads on the thread whose looper owns this handler.
 * Message 1 carries the prop list JSON, 2 a score string, 3 a purchase result code, and 4 a
 * network failure. Each case either updates ShopActivity's views or shows a message box.
 */
package cn.obdano.mzgame;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import cn.obdano.mzgame.common.ErrorLogger;
import cn.obdano.mzgame.common.TextRecord;
import cn.obdano.mzgame.common.TextRecordPool;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ShopHandler extends Handler {
	final ShopActivity activity;

	ShopHandler(ShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		super.handleMessage(message);

		switch (message.what) {
		case 1:
			try {
				activity.progressBar.setVisibility(View.GONE);
				String result = (String) message.obj;

				// A null reply or a lone "[" is treated as an empty list: the progress bar still
				// hides and no props are added.
				if (result != null && !result.equals("[")) {
					JSONArray propArray = new JSONArray(result);
					int len = propArray.length();
					JSONObject json;

					for (int i = 0; i < len; i ++) {
						json = (JSONObject) propArray.get(i);
						String id = json.getString("PropID");
						String name = json.getString("Name");
						String note = json.getString("Note");
						String price = json.getString("Price");
						String type = json.getString("KindID");
						String icon = json.getString("Icon");

						// JSON fields map onto TextRecord slots: key PropID, value Name, label
						// Note, path Price, extra KindID, summary Icon. PropPurchaser and
						// ShopImageLoader read the id back through getKey.
						TextRecord record = new TextRecord();
						record.setKey(id);
						record.setValue(name);
						record.setLabel(note);
						record.setPath(price);
						record.setExtra(type);
						record.setSummary(icon);
						
						// Each record goes both into a view on screen and into the shared
						// TextRecordPool.
						activity.addPropView(record);
						TextRecordPool.addRecord(record);
					}
				}
			} catch (JSONException e) {
				// A parse error stops the loop, so props added before it stay on screen and the
				// rest are dropped.
				Log.i("PROPERROR", "这是错误的");
				ErrorLogger.log(e);
			}
			break;
		case 2:
			String score = (String) message.obj;
			activity.setGold(score);
			break;
		case 3:
			// The purchase request is finished whatever the code says, so the loading dialog
			// closes before the code is examined.
			activity.loadingDialog.cancel();
			String result = (String) message.obj;
			// The code is PropPurchaser's Result string, so "-5" becomes -5.
			int code = Integer.valueOf(result);
			
			switch(code) {
				case 1: 
					result = "购买成功！";
					break;
				case -1:
					result = "帐号未登录！";
					break;
				case -2:
					result = "请求的参数不正确！";
					break;
				case -3:
					result = "该道具不存在！";
					break;
				case -4:
					result = "该用户不存在！";
					break;
				case -5:
					result = "购买失败，拇指币余额不足，是否立即充值？";
					break;
				case -6:
					result = "该链接已经失效！";
					break;
				case -999:
					result = "服务器出现异常！";
					break;
				// An unknown code shows an empty message box.
				default:
					result = "";
					break;
			}
			
			// Only code -5 (balance too low) gets an OK/Cancel box whose OK leads to the payment
			// screen; every other code gets a plain message box.
			if(code == -5){
				MsgBox msgbox = new MsgBox(activity, result,MsgBoxType.mbOkCancel);
				View.OnClickListener listener = new ShopPurchaseConfirmListener(this,msgbox);
				msgbox.getOkButton().setOnClickListener(listener);
				msgbox.resizeAndShow();
			}else{
				MsgBox.show(activity, result,false);
			}
			break;
		case 4:
			result = "网络连接失败，请检查网络设置！";
			MsgBox.show(activity, result, false);
			break;
		}
	}
}
