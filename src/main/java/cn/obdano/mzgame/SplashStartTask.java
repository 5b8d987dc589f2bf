package cn.obdano.mzgame;

final class SplashStartTask implements Runnable {
	final SplashActivity activity;

	SplashStartTask(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		//检测更新
		activity.enterLogin();
	}
}
