package cn.obdano.mzgame;

import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 聊天项视图持有者类
 * 用于存储和管理聊天列表项视图的各个组件
 * 
 * @package cn.obdano.mzgame
 */
class ChatItemViewHolder {
    /**
     * Filled once when the row is inflated. The holder is then stored as the view tag and reused
     * for every item the row shows.
     */
    TextView accountView;            // 用户账号视图
    RelativeLayout contentLayout;    // 内容布局视图
    TextView contentView;            // 聊天内容视图
    TextView timeView;               // 时间视图
    TextView digNumberView;          // 踩数量视图
    TextView fightNumberView;        // 战数量视图
    AsyncImageView headImageView;    // 头像图片视图
    final ChatListAdapter adapter;   // 聊天列表适配器

    /**
     * 构造函数
     * @param adapter 聊天列表适配器实例
     */
    ChatItemViewHolder(ChatListAdapter adapter) {
        this.adapter = adapter;
    }
}
