package cn.obdano.mzgame;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 活动页面消息处理器
 * 处理进度显示相关的消息
 * 
 * @package cn.obdano.mzgame
 */
class ActivityHandler extends Handler {
	final ActivityActivity activity; // 活动页面实例

	/**
	 * 构造函数
	 * @param activity 活动页面实例
	 */
	ActivityHandler(ActivityActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * 处理接收到的消息
	 * @param msg 消息对象
	 */
	@Override
	public final void handleMessage(Message msg) {
		// 检查线程是否被中断
		if (!Thread.currentThread().isInterrupted()) {
			// what 0 shows the progress bar and 1 hides it. Other codes are ignored, and nothing
			// changes if this thread is interrupted.
			switch (msg.what) {
			case 0:
				activity.progressBar.setVisibility(View.VISIBLE); // 显示进度条
				break;
			case 1:
				activity.progressBar.setVisibility(View.GONE); // 隐藏进度条
				break;
			}
		}
		super.handleMessage(msg);
	}
}
