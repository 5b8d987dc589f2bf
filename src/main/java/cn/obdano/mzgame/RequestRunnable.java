package cn.obdano.mzgame;

import android.os.Message;

import cn.obdano.mzgame.net.HttpRequest;

/**
 * 发送请求任务类
 * 用于在后台线程中发送请求
 * 
 * @package cn.obdano.mzgame
 */
class RequestRunnable implements Runnable {
	private final HttpRequest sender;      // 请求发送器
	private final String value;            // 请求参数值
	private final String key;              // 请求参数键
	final ChatActivity chatActivity;  // 聊天页面实例
	
	/**
	 * 构造函数
	 * @param chatActivity 聊天页面实例
	 * @param sender 请求发送器
	 * @param key 请求参数键
	 * @param value 请求参数值
	 */
	RequestRunnable(ChatActivity chatActivity, HttpRequest sender, String key, String value) {
		this.chatActivity = chatActivity;
		this.sender = sender;
		this.key = key;
		this.value = value;
	}
	
	/**
	 * 执行请求
	 * 异常时发送错误消息
	 */
	@Override
	public final void run() {
		// Runs off the main thread and reports back only through chatActivity.handler.
		try {
			// 发送请求
			sender.request(key, value);
		}
		catch (Exception e) {
			// 异常时发送错误消息
			Message msg = chatActivity.handler.obtainMessage(6);
			// Any exception becomes a message with what 6 and no obj. A successful execute sends
			// nothing from here.
			chatActivity.handler.sendMessage(msg);
		}
	}
}
