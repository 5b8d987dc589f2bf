package cn.obdano.mzgame;

import android.view.View;

import cn.obdano.mzgame.common.FileUtils;

/**
 * 天蓝颜色选择监听器
 * 处理天蓝选择点击事件，并播放对应音效
 * 
 * @package cn.obdano.mzgame
 */
class SkyBlueColorListener implements View.OnClickListener {
    /**
     * Index 5 pairs this color with its sound and swatch. The same number goes to both calls.
     */
    final ChatActivity chatActivity; // 聊天页面实例

    /**
     * 构造函数
     * @param chatActivity 聊天页面实例
     */
    SkyBlueColorListener(ChatActivity chatActivity) {
        // Holds the activity only. The sky blue value and index 5 are constants in onClick.
        this.chatActivity = chatActivity;
    }

    /**
     * 处理点击事件
     * 设置天蓝为选中状态，播放对应音效，并更新UI显示
     * @param v 被点击的视图
     */
    @Override
    public final void onClick(View v) {
        // 设置天蓝值
        chatActivity.selectedColor = FileUtils.parseColor("#00CCFF");
        // 播放对应颜色音效（索引5）
        SoundManager.playColor(chatActivity, 5);
        // 更新颜色选择UI
        ChatActivity.updateColorSelection(chatActivity, 5);
    }
}
