package cn.obdano.mzgame;

import android.view.View;

/**
 * 下一页监听器
 * 实现聊天记录下一页的点击事件处理
 * 
 * @package cn.obdano.mzgame
 */
class NextPageListener implements View.OnClickListener {
    final ChatActivity chatActivity; // 聊天页面实例

    /**
     * 构造函数
     * @param chatActivity 聊天页面实例
     */
    NextPageListener(ChatActivity chatActivity) {
        this.chatActivity = chatActivity;
    }

    /**
     * 处理点击事件
     * 播放按钮音效并跳转到下一页聊天记录
     * @param v 被点击的视图
     */
    @Override
    public final void onClick(View v) {
        // 计算下一页页码
        int nextId = this.chatActivity.pageId + 1;
        // pageId is written before the bounds check. Past totalPages it is clamped silently. If
        // totalPages is 0, pageId ends at 0.
        this.chatActivity.pageId = nextId;
        // 检查下一页是否超出总页数
        if (nextId > this.chatActivity.totalPages) {
            this.chatActivity.pageId = this.chatActivity.totalPages;
        } else {
            // 播放按钮点击音效
            SoundManager.playButton(this.chatActivity);
            // 加载下一页聊天记录列表
            this.chatActivity.loadChatList();
        }
    }
}
