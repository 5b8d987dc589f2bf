package cn.obdano.mzgame;

import android.view.View;

/**
 * 提交对话框监听器
 * 处理提交对话框的打开逻辑
 * 
 * @package cn.obdano.mzgame
 */
class ChatDialogListener implements View.OnClickListener {
    final ChatActivity chatActivity; // 聊天页面实例

    /**
     * 构造函数
     * @param chatActivity 聊天页面实例
     */
    ChatDialogListener(ChatActivity chatActivity) {
        this.chatActivity = chatActivity;
    }

    /**
     * 处理点击事件
     * 显示提交对话框，如果对话框不存在则先创建
     * @param v 被点击的视图
     */
    @Override
    public final void onClick(View v) {
        // 播放按钮点击音效
        SoundManager.playButton(chatActivity);
        // 如果提交对话框为空，先创建对话框
        if (chatActivity.submitDialog == null) {
            // The dialog is built only on the first click and reused afterwards.
            // prepareSubmitDialog still runs on every click, so its contents are refreshed each
            // time before show.
            ChatActivity.createSubmitDialog(chatActivity);
        }
        // 准备对话框内容
        ChatActivity.clearColorSelection(chatActivity);
        // 显示对话框
        chatActivity.submitDialog.show();
    }
}
