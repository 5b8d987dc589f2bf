package cn.obdano.mzgame;

import android.view.View;

/**
 * 跳转到最后一页监听器
 * 实现跳转到聊天记录最后一页的点击事件处理
 * 
 * @package cn.obdano.mzgame
 */
class LastPageListener implements View.OnClickListener {
    /**
     * Only reloads when pageId differs from totalPages. On the last page a click is silent, and
     * pageId is set before loadChatList.
     */
    final ChatActivity chatActivity; // 聊天页面实例

    /**
     * 构造函数
     * @param chatActivity 聊天页面实例
     */
    LastPageListener(ChatActivity chatActivity) {
        this.chatActivity = chatActivity;
    }

    /**
     * 处理点击事件
     * 播放按钮音效并跳转到聊天记录最后一页
     * @param v 被点击的视图
     */
    @Override
    public final void onClick(View v) {
        // 仅当当前页不是最后一页时才执行跳转
        if (chatActivity.pageId != chatActivity.totalPages) {
            // 播放按钮点击音效
            SoundManager.playButton(chatActivity);
            // 设置当前页为最后一页
            chatActivity.pageId = chatActivity.totalPages;
            // 加载聊天记录列表
            chatActivity.loadChatList();
        }
    }
}
