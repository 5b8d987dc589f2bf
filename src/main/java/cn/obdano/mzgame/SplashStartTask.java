/*
 * Runnable that moves the splash screen on by calling the activity's enterLogin when run.
 */
package cn.obdano.mzgame;

final class SplashStartTask implements Runnable {
	final SplashActivity activity;

	SplashStartTask(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.enterLogin();
	}
}
