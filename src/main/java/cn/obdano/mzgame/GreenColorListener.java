package cn.obdano.mzgame;

import android.view.View;

import cn.obdano.mzgame.common.FileUtils;

/**
 * 绿色颜色选择监听器
 * 处理绿色选择点击事件，并播放对应音效
 * 
 * @package cn.obdano.mzgame
 */
class GreenColorListener implements View.OnClickListener {
    /**
     * Index 3 must match in playColor and updateColorSelection, or the sound and the highlighted
     * swatch disagree.
     */
    final ChatActivity chatActivity; // 聊天页面实例

    /**
     * 构造函数
     * @param chatActivity 聊天页面实例
     */
    GreenColorListener(ChatActivity chatActivity) {
        // Holds the activity only. The green value and index 3 are constants in onClick.
        this.chatActivity = chatActivity;
    }

    /**
     * 处理点击事件
     * 设置绿色为选中状态，播放对应音效，并更新UI显示
     * @param v 被点击的视图
     */
    @Override
    public final void onClick(View v) {
        // 设置绿色值
        chatActivity.selectedColor = FileUtils.parseColor("#339900");
        // 播放对应颜色音效（索引3）
        SoundManager.playColor(chatActivity, 3);
        // 更新颜色选择UI
        ChatActivity.updateColorSelection(chatActivity, 3);
    }
}
