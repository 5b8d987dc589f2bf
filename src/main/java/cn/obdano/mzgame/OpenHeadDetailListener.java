package cn.obdano.mzgame;

import android.content.Intent;
import android.view.View;

/**
 * 打开头像详情页面监听器
 * 处理用户头像点击事件，跳转到头像详情展示页面
 * 
 * @package cn.obdano.mzgame
 */
class OpenHeadDetailListener implements View.OnClickListener {
	final ChatListAdapter adapter; // 聊天列表适配器实例
	/**
	 * Captured at bind time and sent unchanged, possibly null, under the "path" key that the
	 * detail page reads.
	 */
	private final String path;             // 头像图片路径
	
	/**
	 * 构造函数
	 * @param adapter 聊天列表适配器实例
	 * @param path 头像图片路径
	 */
	OpenHeadDetailListener(ChatListAdapter adapter, String path) {
		this.adapter = adapter;
		this.path = path;
	}
	
	/**
	 * 处理点击事件
	 * 创建Intent并启动ChatHeadDetailActivity
	 * @param v 被点击的视图
	 */
	@Override
	public final void onClick(View v) {
		// 创建Intent用于启动新的Activity
		Intent intent = new Intent(this.adapter.chatActivity, ChatHeadDetailActivity.class);
		// 将头像路径作为参数传递给新的Activity
		intent.putExtra("path", this.path);
		// 启动头像详情页面
		this.adapter.chatActivity.startActivity(intent);
	}
}
