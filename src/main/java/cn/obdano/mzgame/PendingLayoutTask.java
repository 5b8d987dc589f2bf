package cn.obdano.mzgame;

/** Shows a bitmap once the view has its size. */
final class PendingLayoutTask implements Runnable {

	private final ImageViewTouchBase view;
	private final DisplayedBitmap bitmap;
	private final boolean reset;

	PendingLayoutTask(ImageViewTouchBase view, DisplayedBitmap bitmap, boolean reset) {
		this.view = view;
		this.bitmap = bitmap;
		this.reset = reset;
	}

	@Override
	public void run() {
		view.setBitmapAndMatrix(bitmap, reset);
	}
}
