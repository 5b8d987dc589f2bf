/*
 * Drives a linear zoom in which each run sets the scale from the time since startTime, so a late
 * frame still lands on the right scale.
 */
package cn.obdano.mzgame;

/** One step of a 300 ms zoom; it posts itself again until the time is up. */
final class ZoomAnimationTask implements Runnable {

	private static final float DURATION = 300f;
	private final ImageViewTouchBase view;
	private final long startTime;
	private final float oldScale;
	private final float incrementPerMs;
	private final float centerX;
	private final float centerY;

	ZoomAnimationTask(ImageViewTouchBase view, long startTime, float oldScale, float incrementPerMs,
			float centerX, float centerY) {
		this.view = view;
		this.startTime = startTime;
		this.oldScale = oldScale;
		this.incrementPerMs = incrementPerMs;
		this.centerX = centerX;
		this.centerY = centerY;
	}

	@Override
	public void run() {
		// Clamped to 300 so that the last step lands exactly on oldScale + incrementPerMs * 300.
		// For example, an increment of 0.001 starting from scale 1 ends at 1.3.
		float elapsed = Math.min(DURATION, System.currentTimeMillis() - startTime);
		view.zoomTo(oldScale + incrementPerMs * elapsed, centerX, centerY);
		if (elapsed < DURATION) {
			view.mHandler.post(this);
		}
	}
}
