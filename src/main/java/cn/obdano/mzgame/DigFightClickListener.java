package cn.obdano.mzgame;

import android.view.View;
import android.widget.TextView;

/**
 * 踩和战点击监听器类
 * 处理踩和战按钮的点击事件
 * 
 * @package cn.obdano.mzgame
 */
class DigFightClickListener implements View.OnClickListener {
	private TextView textView;      // 显示数字的TextView
	private ChatItemData itemData;  // 聊天项数据
	private int mode;               // 模式(1表示踩，2表示战)
	final ChatActivity chatActivity; // 聊天页面实例
	
	/**
	 * 构造函数
	 * @param chatActivity 聊天页面实例
	 * @param itemData 聊天项数据
	 * @param textView 显示数字的TextView
	 * @param mode 模式(1表示踩，2表示战)
	 */
	DigFightClickListener(ChatActivity chatActivity, ChatItemData itemData, TextView textView, int mode) {
		this.chatActivity = chatActivity;
		this.textView = textView;
		this.mode = mode;
		this.itemData = itemData;
	}
	
	/**
	 * 处理点击事件
	 * @param v 被点击的视图
	 */
	@Override
	public final void onClick(View v) {
		// Any mode other than 1 or 2 makes the click a no-op. Both cases pass the mode straight to
		// applyDigOrFight with this item and view.
		switch (this.mode) {
		case 1:
			// 应用踩操作
			ChatActivity.applyDigOrFight(chatActivity, this.itemData, this.textView, 1);
			break;
		case 2:
			// 应用战操作
			ChatActivity.applyDigOrFight(chatActivity, this.itemData, this.textView, 2);
			break;
		}
	}
}
