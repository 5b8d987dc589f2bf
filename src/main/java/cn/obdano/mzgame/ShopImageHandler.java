/*
 * Receives a downloaded Bitmap in message.obj and sets it on the single ImageView it was built
 * for. A null bitmap leaves the view's current image unchanged.
 */
package cn.obdano.mzgame;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

final class ShopImageHandler extends Handler {
	final ShopActivity activity;
	private final ImageView imageView;

	ShopImageHandler(ShopActivity activity, ImageView imageView) {
		this.activity = activity;
		this.imageView = imageView;
	}

	@Override
	public void handleMessage(Message message) {
		Bitmap bmp = (Bitmap) message.obj;
		if (bmp != null) {
			imageView.setImageBitmap(bmp);
		}
	}
}
