package cn.obdano.mzgame;

import android.view.View;

import cn.obdano.mzgame.common.FileUtils;

/**
 * 青柠颜色选择监听器
 * 处理青柠选择点击事件，并播放对应音效
 * 
 * @package cn.obdano.mzgame
 */
class LimeColorListener implements View.OnClickListener {
    /**
     * Index 4 pairs this color with its sound and swatch. The same number must be passed to both
     * calls.
     */
    final ChatActivity chatActivity; // 聊天页面实例

    /**
     * 构造函数
     * @param chatActivity 聊天页面实例
     */
    LimeColorListener(ChatActivity chatActivity) {
        // Holds the activity only. The lime value and index 4 are constants in onClick.
        this.chatActivity = chatActivity;
    }

    /**
     * 处理点击事件
     * 设置青柠为选中状态，播放对应音效，并更新UI显示
     * @param v 被点击的视图
     */
    @Override
    public final void onClick(View v) {
        // 设置青柠值
        chatActivity.selectedColor = FileUtils.parseColor("#66FF00");
        // 播放对应颜色音效（索引4）
        SoundManager.playColor(chatActivity, 4);
        // 更新颜色选择UI
        ChatActivity.updateColorSelection(chatActivity, 4);
    }
}
