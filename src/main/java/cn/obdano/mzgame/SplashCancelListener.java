/*
 * Abandons an update download: interrupts the worker, deletes any temp.apk already written, closes
 * the wait dialog and continues into the app.
 */
package cn.obdano.mzgame;

import android.view.View;

import java.io.File;

/**
 * 取消按钮单击事件
 */
final class SplashCancelListener implements View.OnClickListener {
	final SplashActivity activity;

	SplashCancelListener(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		SoundManager.playButton(activity);
		activity.worker.interrupt();
		File file = new File("/sdcard/mzgame/temp.apk");
		
		if (file.exists()) {
			file.delete();
		}
		
		activity.waitDialog.cancel();
		activity.waitAndEnter();
	}

}
