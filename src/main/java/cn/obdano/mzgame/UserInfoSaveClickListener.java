package cn.obdano.mzgame;

import android.net.Uri;
import android.view.View;

import cn.obdano.mzgame.common.ErrorLogger;
import cn.obdano.mzgame.common.FileUtils;

import java.io.UnsupportedEncodingException;

/**
 * Save button click listener - saves user information changes to server
 */
final class UserInfoSaveClickListener implements View.OnClickListener {
    /** The parent activity */
    final UserInfoActivity activity;

    /** User information from login */
    private final cn.obdano.mzgame.common.UserInfo2 userInfo;

    /**
     * Creates a new UserInfoSaveClickListener instance.
     *
     * @param activity The UserInfoActivity instance
     * @param userInfo The user information from login
     */
    UserInfoSaveClickListener(UserInfoActivity activity, cn.obdano.mzgame.common.UserInfo2 userInfo) {
        this.activity = activity;
        this.userInfo = userInfo;
    }

    /**
     * Handles the click event for the save button.
     * Validates nickname length, encodes data, and sends to server.
     *
     * @param v The view that was clicked
     */
    public final void onClick(View v) {
        SoundManager.playButton(activity);
        // Identity goes in a separately encoded string; e.g. userId 42 and accounts "abc" give
        // "UserID=42&Accounts=abc" before encoding.
        final StringBuffer params =
            new StringBuffer("UserID=").append(userInfo.userId)
                .append("&Accounts=").append(userInfo.account);
        final String encryptedParams =
                FileUtils.encode(params.toString());

        final String newNickName = activity.nickNameEdit.getText().toString();
        if (newNickName != null) {
            try {
                // Length is counted in GBK bytes, where a Chinese character takes two: 2 Chinese
                // characters (4 bytes) pass, 8 (16 bytes) fail, and "ab" (2 bytes) fails.
                byte[] bytes = newNickName.getBytes("GBK");
                int length = bytes.length;
                if (length < 3 || length > 15) {
                    MsgBox.show(activity, "昵称长度为3-15字符，请重新输入！", false);
                    return;
                }
            } catch (UnsupportedEncodingException e) {
                // If GBK is unavailable, the length check is skipped and the save still goes
                // ahead.
                e.printStackTrace();
                ErrorLogger.log(e);
            }

            // Get selected gender: 1 or 2, 0 when neither is checked
            int newGender = 0;
            // Man wins if both boxes are checked; gender is 0 when neither is, which counts as a
            // change unless the stored gender is 0.
            if (activity.manCheck.isChecked()) {
                newGender = 1;
            } else if (activity.womanCheck.isChecked()) {
                newGender = 2;
            }

            // Build request data based on what changed
            final StringBuffer dataBuffer;
            // Only changed fields are sent; with no change, the request carries just the method
            // name.
            if (newNickName.equals(userInfo.nickName) && newGender == userInfo.gender) {
                // Nothing changed
                dataBuffer = new StringBuffer("Method=game.user.info.edit");
            } else if (newNickName.equals(userInfo.nickName) && newGender != userInfo.gender) {
                // Only gender changed
                dataBuffer = new StringBuffer("Method=game.user.info.edit&Gender=");
                dataBuffer.append(String.valueOf(newGender));
            } else if (!newNickName.equals(userInfo.nickName) && newGender == userInfo.gender) {
                // Only nickname changed
                dataBuffer = new StringBuffer("Method=game.user.info.edit&NickName=");
                dataBuffer.append(Uri.encode(newNickName));
            } else {
                // Both changed
                dataBuffer = new StringBuffer("Method=game.user.info.edit&Gender=");
                dataBuffer.append(String.valueOf(newGender));
                dataBuffer.append("&NickName=");
                dataBuffer.append(Uri.encode(newNickName));
            }

            final String encryptedData =
                    FileUtils.encode(dataBuffer.toString());
            // The method string is encoded on its own and sent as the input value after m=api.
            final String requestBody =
                new StringBuffer("m=api&input=").append(encryptedData).toString();
            UserInfoActivity.startSaveRequest(activity, encryptedParams, requestBody);
        }
    }
}
