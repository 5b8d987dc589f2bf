package cn.obdano.mzgame;

import android.view.View;

/**
 * 发送消息监听器
 * 处理发送聊天消息的点击事件
 * 
 * @package cn.obdano.mzgame
 */
class SendMessageListener implements View.OnClickListener {
    /**
     * Sends the edit box text unchanged, including an empty string when nothing was typed. No
     * trimming or length check is done here.
     */
    final ChatActivity chatActivity; // 聊天页面实例

    /**
     * 构造函数
     * @param chatActivity 聊天页面实例
     */
    SendMessageListener(ChatActivity chatActivity) {
        this.chatActivity = chatActivity;
    }

    /**
     * 处理点击事件
     * 播放按钮音效并发送聊天消息
     * @param v 被点击的视图
     */
    @Override
    public final void onClick(View v) {
        // 播放按钮点击音效
        SoundManager.playButton(chatActivity);
        // 发送聊天消息
        ChatActivity.submitChat(chatActivity, chatActivity.contentEdit.getText().toString());
    }
}
