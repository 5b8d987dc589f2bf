package cn.obdano.mzgame;

import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handler for user information messages from network requests
 */
final class UserInfoHandler extends Handler {
    /** The parent activity */
    final UserInfoActivity activity;

    /**
     * Creates a new UserInfoHandler instance.
     *
     * @param activity The UserInfoActivity instance
     */
    UserInfoHandler(UserInfoActivity activity) {
        this.activity = activity;
    }

    /**
     * Handles messages from background threads for user information operations.
     * Processes save request responses and network errors.
     *
     * @param msg The message to handle
     */
    public void handleMessage(final Message msg) {
        // Code 1 carries the save response as a string and code 2 signals a network error; other
        // codes are ignored.
        switch (msg.what) {
            case 1: // Save request response
                // Dismissed only when a dialog exists, so a response that arrives with no dialog
                // still shows its message.
                if (activity.loadingDialog != null) {
                    activity.loadingDialog.dismiss();
                }
                final String responseString = (String) msg.obj;
                try {
                    final JSONObject json = new JSONObject(responseString);
                    final String result = json.getString("Result");
                    // Only the exact string "1" counts as success; any other Result shows the
                    // server's ErrorMsg.
                    if (result.equals("1")) {
                        activity.updateUserInfo();
                        MsgBox.show(activity, "个人信息修改成功！", false);
                    } else {
                        final String errorMsg = json.getString("ErrorMsg");
                        MsgBox.show(activity, errorMsg, false);
                    }
                } catch (JSONException ignored) {
                    // A body that is not JSON, or that lacks Result or ErrorMsg, lands here.
                    MsgBox.show(activity, "个人信息修改失败！", false);
                }
                break;

            case 2: // Network error
                if (activity.loadingDialog != null) {
                    activity.loadingDialog.dismiss();
                }
                MsgBox.show(activity, "网络连接失败，请检查网络设置！", false);
                break;
        }
    }
}
