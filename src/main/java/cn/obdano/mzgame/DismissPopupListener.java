package cn.obdano.mzgame;

import android.view.View;

/**
 * 关闭弹出窗口监听器类
 * 处理视图点击事件，用于关闭已显示的弹出窗口
 * 
 * @package cn.obdano.mzgame
 */
class DismissPopupListener implements View.OnClickListener {
	/**
	 * Tapping a row only closes the popup, never opens one. popupWindow may be null.
	 */
	final ChatListAdapter adapter; // 聊天列表适配器实例
	
	/**
	 * 构造函数
	 * @param adapter 聊天列表适配器实例
	 */
	DismissPopupListener(ChatListAdapter adapter) {
		this.adapter = adapter;
	}
	
	/**
	 * 处理点击事件，关闭弹出窗口
	 * @param v 被点击的视图
	 */
	@Override
	public final void onClick(View v) {
		// 弹出窗口正在显示时关闭它
		if (adapter.chatActivity.popupWindow != null) {
			if (adapter.chatActivity.popupWindow.isShowing()) {
				adapter.chatActivity.popupWindow.dismiss();
			}
		}
	}
}
