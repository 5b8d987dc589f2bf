/*
 * Runs on the handler's looper after the upload finishes. It closes any progress dialog, then
 * passes a code-4 reply string to handleUploadResult or shows a message box.
 */
package cn.obdano.mzgame;

import android.os.Handler;
import android.os.Message;

import cn.obdano.mzgame.common.ErrorLogger;

/** The avatar upload's end: 4 the server's reply, 5 the network failed. */
final class ImageDetailHandler extends Handler {

	final ImageDetailActivity activity;

	ImageDetailHandler(ImageDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
		if (msg.what == 4) {
			try {
				ImageDetailActivity.handleUploadResult(activity, (String) msg.obj);
			} catch (Exception e) {
				ErrorLogger.log(e);
				MsgBox.show(activity, "上传头像失败 ！", false);
			}
		} else if (msg.what == 5) {
			MsgBox.show(activity, "网络连接失败，请检查网络设置！", false);
		}
	}
}
