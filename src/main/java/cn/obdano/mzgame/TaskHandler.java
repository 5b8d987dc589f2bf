package cn.obdano.mzgame;

import android.os.Handler;
import android.os.Message;

/**
 * Handler for task-related messages from network requests
 */
final class TaskHandler extends Handler {
    /** The parent activity */
    final TaskActivity activity;

    /**
     * Creates a new TaskHandler instance.
     *
     * @param activity The TaskActivity instance
     */
    TaskHandler(TaskActivity activity) {
        this.activity = activity;
    }

    /**
     * Handles messages from background threads for task operations.
     *
     * @param msg The message to handle
     */
    public void handleMessage(final Message msg) {
        super.handleMessage(msg);
        // Codes 1, 2 and 3 must match what the request code sends; any other what value is
        // ignored.
        switch (msg.what) {
            case 1: // Task list response
                // Loading is dismissed first in every case, even when parsing fails.
                activity.dismissLoading();
                String json = (String) msg.obj;
                try {
                    activity.parseTaskList(json);
                    activity.scrollTop();
                    activity.adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    MsgBox.show(activity, "获取数据失败！", false);
                }
                break;

            case 2: // Prize claim response
                activity.dismissLoading();
                String text = (String) msg.obj;
                try {
                    activity.parsePrizeResult(text);
                } catch (Exception e) {
                    MsgBox.show(activity, "领取奖励失败！", false);
                }
                break;

            case 3: // Network failure
                activity.dismissLoading();
                MsgBox.show(activity, "网络连接失败，请检查网络设置！", false);
                break;
        }
    }
}
