package cn.obdano.mzgame;

import android.os.Handler;

import java.io.Closeable;
import java.io.IOException;

/** Helpers of the crop screen. */
final class CropUtils {

	static void closeSilently(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
				// nothing left to do with it
			}
		}
	}

	/**
	 * Runs a job on its own thread behind a loading box with the message; the box closes when the
	 * job ends or the screen goes.
	 */
	static void startBackgroundJob(MonitoredActivity activity, String message, final Runnable job,
			final Handler handler) {
		final MsgBox box = new MsgBox(activity, message, MsgBoxType.mbLoadingNoClose);
		box.resizeAndShowLoading();
		final LifecycleCallback closer = new NoOpLifecycleCallback() {
			@Override
			public void onDestroy() {
				box.dismiss();
			}
		};
		activity.addListener(closer);
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					job.run();
				} finally {
					handler.post(new Runnable() {
						@Override
						public void run() {
							box.dismiss();
						}
					});
				}
			}
		}).start();
	}
}
