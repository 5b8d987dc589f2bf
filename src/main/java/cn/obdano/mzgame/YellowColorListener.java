package cn.obdano.mzgame;

import android.view.View;

import cn.obdano.mzgame.common.FileUtils;

/**
 * 黄色颜色选择监听器
 * 处理黄色选择点击事件，并播放对应音效
 * 
 * @package cn.obdano.mzgame
 */
class YellowColorListener implements View.OnClickListener {
    /**
     * Index 2 is shared by the sound and the swatch highlight. selectedColor is set before the UI
     * update runs.
     */
    final ChatActivity chatActivity; // 聊天页面实例

    /**
     * 构造函数
     * @param chatActivity 聊天页面实例
     */
    YellowColorListener(ChatActivity chatActivity) {
        // Holds the activity only. The yellow value and index 2 are constants in onClick.
        this.chatActivity = chatActivity;
    }

    /**
     * 处理点击事件
     * 设置黄色为选中状态，播放对应音效，并更新UI显示
     * @param v 被点击的视图
     */
    @Override
    public final void onClick(View v) {
        // 设置黄色值
        chatActivity.selectedColor = FileUtils.parseColor("#FFFF00");
        // 播放对应颜色音效（索引2）
        SoundManager.playColor(chatActivity, 2);
        // 更新颜色选择UI
        ChatActivity.updateColorSelection(chatActivity, 2);
    }
}
