package cn.obdano.mzgame;

import android.view.View;

/**
 * 跳转到第一页监听器
 * 实现跳转到聊天记录第一页的点击事件处理
 * 
 * @package cn.obdano.mzgame
 */
class FirstPageListener implements View.OnClickListener {
    /**
     * Pages start at 1. On page 1 a click does nothing, with no sound and no reload. Otherwise
     * pageId is set before loadChatList runs.
     */
    final ChatActivity chatActivity; // 聊天页面实例

    /**
     * 构造函数
     * @param chatActivity 聊天页面实例
     */
    FirstPageListener(ChatActivity chatActivity) {
        this.chatActivity = chatActivity;
    }

    /**
     * 处理点击事件
     * 播放按钮音效并跳转到聊天记录第一页
     * @param v 被点击的视图
     */
    @Override
    public final void onClick(View v) {
        // 仅当当前页不是第一页时才执行跳转
        if (chatActivity.pageId != 1) {
            // 播放按钮点击音效
            SoundManager.playButton(chatActivity);
            // 设置当前页为第一页
            chatActivity.pageId = 1;
            // 加载聊天记录列表
            chatActivity.loadChatList();
        }
    }
}
