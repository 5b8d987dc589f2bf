/*
 * Downloads one prop icon on a worker thread through ShopActivity.downloadBitmap, keyed by the
 * prop's id. It always posts the result, which may be null, to the given handler as message 0, so
 * the image is applied on that handler's thread.
 */
package cn.obdano.mzgame;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import cn.obdano.mzgame.common.TextRecord;

final class ShopImageLoader implements Runnable {
	final ShopActivity activity;
	private final String imageUrl;
	private final TextRecord prop;
	private final Handler handler;

	ShopImageLoader(ShopActivity activity, String imageUrl, TextRecord prop,
			Handler handler) {
		this.activity = activity;
		this.imageUrl = imageUrl;
		this.prop = prop;
		this.handler = handler;
	}

	@Override
	public void run() {
		Bitmap bitmap = activity.downloadBitmap(imageUrl,
				prop.getKey());
		Message msg = handler.obtainMessage(0, bitmap);
		handler.sendMessage(msg);
	}
}
