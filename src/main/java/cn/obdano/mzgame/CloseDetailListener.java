package cn.obdano.mzgame;

import android.view.View;

/**
 * 关闭页面监听器
 * 实现关闭页面按钮的点击事件处理
 * 
 * @package cn.obdano.mzgame
 */
class CloseDetailListener implements View.OnClickListener {
    /**
     * Closes the page directly. Unlike the chat page buttons, no button sound is played.
     */
    final ChatHeadDetailActivity detailActivity; // 头像详情页面实例

    /**
     * 构造函数
     * @param detailActivity 头像详情页面实例
     */
    CloseDetailListener(ChatHeadDetailActivity detailActivity) {
        this.detailActivity = detailActivity;
    }

    /**
     * 处理点击事件
     * 关闭当前页面
     * @param v 被点击的视图
     */
    @Override
    public final void onClick(View v) {
        // 关闭页面
        detailActivity.finish();
    }
}
