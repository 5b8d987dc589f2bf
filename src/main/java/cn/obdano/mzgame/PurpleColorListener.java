package cn.obdano.mzgame;

import android.view.View;

import cn.obdano.mzgame.common.FileUtils;

/**
 * 紫色颜色选择监听器
 * 处理紫色选择点击事件，并播放对应音效
 * 
 * @package cn.obdano.mzgame
 */
class PurpleColorListener implements View.OnClickListener {
    /**
     * Index 6 must be identical in playColor and updateColorSelection so the sound and the
     * highlight agree.
     */
    final ChatActivity chatActivity; // 聊天页面实例

    /**
     * 构造函数
     * @param chatActivity 聊天页面实例
     */
    PurpleColorListener(ChatActivity chatActivity) {
        // Holds the activity only. The purple value and index 6 are constants in onClick.
        this.chatActivity = chatActivity;
    }

    /**
     * 处理点击事件
     * 设置紫色为选中状态，播放对应音效，并更新UI显示
     * @param v 被点击的视图
     */
    @Override
    public final void onClick(View v) {
        // 设置紫色值
        chatActivity.selectedColor = FileUtils.parseColor("#CC00FF");
        // 播放对应颜色音效（索引6）
        SoundManager.playColor(chatActivity, 6);
        // 更新颜色选择UI
        ChatActivity.updateColorSelection(chatActivity, 6);
    }
}
