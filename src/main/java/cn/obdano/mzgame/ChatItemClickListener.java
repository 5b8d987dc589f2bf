package cn.obdano.mzgame;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 聊天项点击监听器类
 * 处理聊天项的点击事件，用于显示弹出窗口
 * 
 * @package cn.obdano.mzgame
 */
class ChatItemClickListener implements View.OnClickListener {
	/**
	 * Row views and item are captured at bind time. Because rows recycle, getView creates a new
	 * listener each bind so these match the current item. The count views are passed on to
	 * showChatPopup.
	 */
	private RelativeLayout layout;      // 布局容器
	private ChatItemData itemData;      // 聊天项数据
	private TextView digNumberView;     // 踩数量视图
	private TextView fightNumberView;   // 战数量视图
	final ChatListAdapter adapter; // 聊天列表适配器实例
	
	/**
	 * 构造函数
	 * @param adapter 聊天列表适配器实例
	 * @param layout 布局容器
	 * @param itemData 聊天项数据
	 * @param digNumberView 踩数量视图
	 * @param fightNumberView 战数量视图
	 */
	ChatItemClickListener(ChatListAdapter adapter, RelativeLayout layout, ChatItemData itemData, TextView digNumberView, TextView fightNumberView) {
		this.adapter = adapter;
		this.layout = layout;
		this.itemData = itemData;
		this.digNumberView = digNumberView;
		this.fightNumberView = fightNumberView;
	}
	
	/**
	 * 处理聊天项点击事件
	 * @param v 被点击的视图
	 */
	@Override
	public final void onClick(View v) {
		// 显示聊天弹出窗口
		ChatActivity.showChatPopup(adapter.chatActivity, this.itemData, this.digNumberView, this.fightNumberView, this.layout);
	}
}
