/*
 * Posts a bitmap refresh to cropImage.handler, blocks on a one-count latch until that refresh has
 * run, then calls cropRunnable on the current thread.
 */
package cn.obdano.mzgame;

import android.graphics.Bitmap;

import java.util.concurrent.CountDownLatch;

/**
 * 位图同步线程类
 * 将位图更新交给处理器执行，等待完成后继续裁剪任务
 * 
 * @package cn.obdano.mzgame
 */
class BitmapSyncRunnable implements Runnable {
	final CropImage cropImage; // 裁剪图片实例
	
	/**
	 * 构造函数
	 * @param image 裁剪图片实例
	 */
	BitmapSyncRunnable(CropImage image) {
		this.cropImage = image;
	}
	
	/**
	 * 执行位图更新操作
	 * 等待位图更新完成后运行裁剪任务
	 */
	@Override
	public final void run() {
		CountDownLatch latch = new CountDownLatch(1);
		final Bitmap bitmap = this.cropImage.sourceBitmap;
		this.cropImage.handler.post(new BitmapUpdateRunnable(this, bitmap, latch));
		try {
			// Blocking here on the handler's own thread would keep the posted task from ever
			// running; an interrupt skips cropRunnable.
			latch.await();
		}
		catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
		this.cropImage.cropRunnable.run();
	}
}
