package cn.obdano.mzgame;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import cn.obdano.mzgame.common.ErrorLogger;

/**
 * 聊天消息处理类
 * 用于处理请求返回的结果
 * 
 * @package cn.obdano.mzgame
 */
class DigFightResultHandler extends Handler {
	final ChatActivity chatActivity; // 聊天页面实例
	private final int type;                  // 消息类型
	private final TextView textView;         // 显示内容的TextView
	private final ChatItemData itemData;     // 聊天项数据
	
	/**
	 * 构造函数
	 * @param chatActivity 聊天页面实例
	 * @param type 消息类型
	 * @param textView 显示内容的TextView
	 * @param itemData 聊天项数据
	 */
	DigFightResultHandler(ChatActivity chatActivity, int type, TextView textView, ChatItemData itemData) {
		this.chatActivity = chatActivity;
		this.type = type;
		this.textView = textView;
		this.itemData = itemData;
	}

	/**
	 * 处理返回的结果
	 * 关闭加载对话框，解析结果并更新UI
	 * @param msg 结果消息
	 */
	@Override
	public final void handleMessage(Message msg) {
		// The loading dialog is dismissed for every result, before parsing, so a failed parse
		// still closes it.
		super.handleMessage(msg);
		// 关闭加载对话框
		chatActivity.loadingDialog.dismiss();
		// 获取返回内容
		String result = (String)msg.obj;
		// msg.obj is cast outside the try, so it must be a String or null. Exceptions from
		// applyChatResponse are only logged, and the UI is left as it was.
		try {
			// 处理返回结果
			ChatActivity.applyChatResponse(chatActivity, result, type, textView, itemData);
		}
		catch (Exception e) {
			// 异常记录错误日志
			ErrorLogger.log(e);
		}
	}
}
