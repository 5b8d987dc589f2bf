package cn.obdano.mzgame;

import android.view.View;

/**
 * 切换标签监听器
 * 实现切换到类型1标签的点击事件处理
 * 
 * @package cn.obdano.mzgame
 */
class NewChatTabListener implements View.OnClickListener {
    /**
     * Clicking while chatType is already 1 does nothing. Otherwise switchTab receives type 1 and
     * newChatButton.
     */
    final ChatActivity chatActivity; // 聊天页面实例

    /**
     * 构造函数
     * @param chatActivity 聊天页面实例
     */
    NewChatTabListener(ChatActivity chatActivity) {
        this.chatActivity = chatActivity;
    }

    /**
     * 处理点击事件
     * 切换到类型1的标签
     * @param v 被点击的视图
     */
    @Override
    public final void onClick(View v) {
        // 仅当当前类型不是1时才执行切换
        if (chatActivity.chatType != 1) {
            // 切换到类型1
            chatActivity.switchTab(1, chatActivity.newChatButton);
        }
    }
}
