/*
 * Queued on the UI thread after a Renren request error; run takes no action.
 */
package cn.obdano.mzgame;

final class RenrenErrorTask implements Runnable {
	final RenrenRequestListener listener;

	RenrenErrorTask(RenrenRequestListener listener) {
		this.listener = listener;
	}

	public void run() {
	}
}
