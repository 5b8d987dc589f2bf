/*
 * Reacts on the chat activity's looper to request outcomes by code: 1 is the reply to a submitted
 * post, 2 a chat list reply, and 6 a network failure. Every handled code first dismisses the
 * loading indicator. Codes 1 and 6 also cancel the submit dialog if it is open. Other codes are
 * ignored.
 */
package cn.obdano.mzgame;

import android.os.Handler;
import android.os.Message;

import cn.obdano.mzgame.common.ErrorLogger;

final class ChatResultHandler extends Handler {
	
	final ChatActivity activity;
	
	ChatResultHandler(ChatActivity chatActivity) {
		this.activity = chatActivity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		switch (msg.what) {
		case 1: {
			String responseText = (String) msg.obj;
			activity.dismissLoading();
			if (activity.submitDialog != null) {
				activity.submitDialog.cancel();
			}
			
			// The input box is cleared before the reply is parsed, so the typed text is lost even
			// if the submission then fails.
			activity.contentEdit.setText("");
			
			try {
				ChatActivity.handleSubmitResult(activity, responseText);
			} catch (Exception e) {
				MsgBox.show(activity, "提交灌水失败！", false);
			}
			break;
		}
		case 2: {
			activity.dismissLoading();
			String responseText = (String) msg.obj;
			try {
				ChatActivity.handleChatListResult(activity, responseText);
			} catch (Exception e) {
				ErrorLogger.log(e);
			}
			break;
		}
		case 6: {
			activity.dismissLoading();
			if (activity.submitDialog != null) {
				activity.submitDialog.cancel();
			}
			MsgBox.show(activity, "网络连接失败，请检查网络设置！", false);
			break;
		}
		}
	}
}
