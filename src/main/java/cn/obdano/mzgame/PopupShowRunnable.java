package cn.obdano.mzgame;

import android.widget.RelativeLayout;

/**
 * 弹出窗口显示任务类
 * 实现在指定位置显示弹出窗口的逻辑
 * 
 * @package cn.obdano.mzgame
 */
class PopupShowRunnable implements Runnable {
    private final RelativeLayout layout;    // 要显示弹出窗口的布局容器
    private final int xOffset;             // X轴偏移量
    private final int yOffset;             // Y轴偏移量
    final ChatActivity chatActivity;  // 聊天页面实例

    /**
     * 构造函数
     * @param chatActivity 聊天页面实例
     * @param layout 要显示弹出窗口的布局容器
     * @param xOffset X轴偏移量
     * @param yOffset Y轴偏移量
     */
    PopupShowRunnable(ChatActivity chatActivity, RelativeLayout layout, int xOffset, int yOffset) {
        this.chatActivity = chatActivity;
        this.layout = layout;
        this.xOffset = xOffset;
        this.yOffset = yOffset;
    }

    /**
     * 执行显示弹出窗口操作
     * 计算正确的位置并显示弹出窗口
     */
    @Override
    public final void run() {
        // 获取布局容器的宽度和高度
        int width = layout.getWidth();
        // Width and height are 0 until layout has measured the container, so this must run after
        // layout.
        int height = layout.getHeight();
        // 计算最终的偏移位置
        int actualXOffset = -((this.xOffset - width) / 2); 
        // Example: width 400 and xOffset 300 give x 50. Height 200 and yOffset 100 give y -200,
        // which lifts the popup above the drop-down anchor.
        int actualYOffset = -(height / 2 + this.yOffset);
        // 显示弹出窗口
        chatActivity.popupWindow.showAsDropDown(layout, actualXOffset, actualYOffset);
    }
}
