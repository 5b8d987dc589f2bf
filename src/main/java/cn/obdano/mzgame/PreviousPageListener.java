package cn.obdano.mzgame;

import android.view.View;

/**
 * 上一页监听器
 * 实现聊天记录上一页的点击事件处理
 * 
 * @package cn.obdano.mzgame
 */
class PreviousPageListener implements View.OnClickListener {
    final ChatActivity chatActivity; // 聊天页面实例

    /**
     * 构造函数
     * @param chatActivity 聊天页面实例
     */
    PreviousPageListener(ChatActivity chatActivity) {
        this.chatActivity = chatActivity;
    }

    /**
     * 处理点击事件
     * 播放按钮音效并跳转到上一页聊天记录
     * @param v 被点击的视图
     */
    @Override
    public final void onClick(View v) {
        // 计算上一页页码
        int previousId = this.chatActivity.pageId - 1;
        // pageId is written before the check. On page 1 it briefly drops to 0, is reset to 1, and
        // nothing reloads or sounds.
        this.chatActivity.pageId = previousId;
        if (previousId <= 0) {
            // 如果已经是第一页，则设置为第一页
            this.chatActivity.pageId = 1;
        } else {
            // 播放按钮点击音效
            SoundManager.playButton(this.chatActivity);
            // 加载上一页聊天记录列表
            this.chatActivity.loadChatList();
        }
    }
}
