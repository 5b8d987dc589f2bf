/*
 * Queued on the UI thread after a Renren request fault; run takes no action.
 */
package cn.obdano.mzgame;

final class RenrenFaultTask implements Runnable {
	final RenrenRequestListener listener;

	RenrenFaultTask(RenrenRequestListener listener) {
		this.listener = listener;
	}

	public void run() {
	}
}
