package cn.obdano.mzgame;

import android.view.View;

import cn.obdano.mzgame.common.FileUtils;

/**
 * 橙色颜色选择监听器
 * 处理橙色选择点击事件，并播放对应音效
 * 
 * @package cn.obdano.mzgame
 */
class OrangeColorListener implements View.OnClickListener {
    /**
     * Index 1 goes to both playColor and updateColorSelection, so the sound and the highlighted
     * swatch stay paired. Keep them equal when editing.
     */
    final ChatActivity chatActivity; // 聊天页面实例

    /**
     * 构造函数
     * @param chatActivity 聊天页面实例
     */
    OrangeColorListener(ChatActivity chatActivity) {
        // Each color listener keeps only the activity. Its color string and index are fixed in
        // onClick.
        this.chatActivity = chatActivity;
    }

    /**
     * 处理点击事件
     * 设置橙色为选中状态，播放对应音效，并更新UI显示
     * @param v 被点击的视图
     */
    @Override
    public final void onClick(View v) {
        // 设置橙色值
        chatActivity.selectedColor = FileUtils.parseColor("#FF9900");
        // 播放对应颜色音效（索引1）
        SoundManager.playColor(chatActivity, 1);
        // 更新颜色选择UI
        ChatActivity.updateColorSelection(chatActivity, 1);
    }
}
