package cn.obdano.mzgame;

/**
 * 滚动到顶部任务类
 * 实现滚动到聊天列表顶部的Runnable任务
 * 
 * @package cn.obdano.mzgame
 */
class ScrollToTopRunnable implements Runnable {
    final ChatActivity chatActivity; // 聊天页面实例
    /**
     * Always 0, so run() selects the first row whatever the list holds.
     */
    private final int position;              // 目标位置（0表示顶部）

    /**
     * 构造函数
     * @param chatActivity 聊天页面实例
     */
    ScrollToTopRunnable(ChatActivity chatActivity) {
        this.chatActivity = chatActivity;
        // As a Runnable this can be posted to run after the list has taken new data.
        this.position = 0;  // 位置设为0表示滚动到顶部
    }

    /**
     * 执行滚动操作
     * 将聊天列表滚动到顶部位置
     */
    @Override
    public final void run() {
        // 设置聊天列表的选中位置为顶部(0)
        chatActivity.chatList.setSelection(position);
    }
}
