package cn.obdano.mzgame;

import android.view.View;

/**
 * 刷新监听器
 * 实现刷新按钮的点击事件处理
 * 
 * @package cn.obdano.mzgame
 */
class RefreshListener implements View.OnClickListener {
    /**
     * Reloads whatever pageId currently holds without changing it. The sound plays on every click.
     */
    final ChatActivity chatActivity; // 聊天页面实例

    /**
     * 构造函数
     * @param chatActivity 聊天页面实例
     */
    RefreshListener(ChatActivity chatActivity) {
        this.chatActivity = chatActivity;
    }

    /**
     * 处理点击事件
     * 播放按钮音效并加载聊天列表
     * @param v 被点击的视图
     */
    @Override
    public final void onClick(View v) {
        // 播放按钮点击音效
        SoundManager.playButton(chatActivity);
        // 刷新聊天列表
        chatActivity.loadChatList();
    }
}
