/*
 * Runs on cropImage's handler: puts back the bitmap captured by BitmapSyncRunnable if sourceBitmap
 * was swapped, centres an unzoomed image, then releases the waiting thread.
 */
package cn.obdano.mzgame;

import android.graphics.Bitmap;

import java.util.concurrent.CountDownLatch;

/**
 * 位图更新线程类
 * 用于更新位图
 * 
 * @package cn.obdano.mzgame
 */
class BitmapUpdateRunnable implements Runnable {
	private final Bitmap bitmap;       // 要更新的位图
	private final CountDownLatch latch; // 用于同步等待的同步对象
	final BitmapSyncRunnable task; // 位图同步线程
	
	/**
	 * 构造函数
	 * @param task 位图同步线程
	 * @param bitmap 要更新的位图
	 * @param latch 用于同步等待的同步对象
	 */
	BitmapUpdateRunnable(BitmapSyncRunnable task, Bitmap bitmap, CountDownLatch latch) {
		this.task = task;
		this.bitmap = bitmap;
		this.latch = latch;
	}
	
	/**
	 * 执行位图更新操作
	 * 更新位图后释放等待
	 */
	@Override
	public final void run() {
		// True only if sourceBitmap changed after the capture; the view is reset to the captured
		// bitmap before the current one is recycled.
		if (this.bitmap != this.task.cropImage.sourceBitmap && this.bitmap != null) {
			this.task.cropImage.cropView.setBitmapResetBase(this.bitmap);
			this.task.cropImage.sourceBitmap.recycle();
			this.task.cropImage.sourceBitmap = this.bitmap;
		}
		if (this.task.cropImage.cropView.getScale() == 1.0F) {
			this.task.cropImage.cropView.center();
		}
		
		// Counted down last so the waiting thread resumes only after all view changes above are
		// done.
		this.latch.countDown();
	}
}
