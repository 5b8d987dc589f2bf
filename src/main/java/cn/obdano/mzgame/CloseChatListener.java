package cn.obdano.mzgame;

import android.view.View;

/**
 * 关闭聊天页面监听器
 * 实现关闭按钮的点击事件处理
 * 
 * @package cn.obdano.mzgame
 */
class CloseChatListener implements View.OnClickListener {
    /**
     * The button sound is started before finish(), so it begins while the page is closing.
     */
    final ChatActivity chatActivity; // 聊天页面实例

    /**
     * 构造函数
     * @param chatActivity 聊天页面实例
     */
    CloseChatListener(ChatActivity chatActivity) {
        this.chatActivity = chatActivity;
    }

    /**
     * 处理点击事件
     * 播放按钮音效并关闭当前聊天页面
     * @param v 被点击的视图
     */
    @Override
    public final void onClick(View v) {
        // 播放按钮点击音效
        SoundManager.playButton(chatActivity);
        // 关闭聊天页面
        chatActivity.finish();
    }
}
