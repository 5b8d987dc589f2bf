/*
 * Keeps a list of pre-built ImageViews. Four are created up front, obtain takes and removes the
 * first one, and recycle appends a view back. Only recycle adds views after construction, so
 * obtain returns null once the pool is empty. clear removes every pooled view.
 */
package cn.obdano.mzgame;

import android.content.Context;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * ImageView缓冲池
 */
public final class ImageViewPool {
	private int poolSize;
	
	private ImageView lastImageView;
	private ArrayList imageViews;
	private Context context;
	
	public ImageViewPool(Context context) {
		this.poolSize = 1;
		
		this.lastImageView = null;
		this.imageViews = new ArrayList();		
		this.context = context;
		
		// Overwrites the initial value of 1, so fillPool creates four views.
		poolSize = 4;
		fillPool();
	}
	
	private void fillPool() {
		for (int i = 0; i < poolSize; i++) {
			lastImageView = new ImageView(context);
			imageViews.add(lastImageView);
		}
	}
	
	/**
	 * 获取一个ImageView
	 */
	public final ImageView obtain() {
		ImageView imageView = null;
		// An empty pool returns null, so callers must check the result.
		if (imageViews.size() > 0) {
			imageView = (ImageView) imageViews.get(0);
			imageViews.remove(imageView);
		}
		
		return imageView;
	}
	
	/**
	 * 回收一个ImageView
	 */
	public final void recycle(ImageView imageView) {
		// There is no check for null or duplicates, so a view recycled twice can be handed out
		// twice.
		imageViews.add(imageView);
	}
	
	/**
	 * 清空ImageView缓冲区
	 */
	public final void clear() {
		// iterate from the end so removing an entry does not skip the next one
		for (int i = imageViews.size() - 1; i >= 0; i--) {
			lastImageView = (ImageView) imageViews.get(i);
			lastImageView = null;
			imageViews.remove(i);
		}
	}
}
