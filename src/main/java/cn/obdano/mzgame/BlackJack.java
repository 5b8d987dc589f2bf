package cn.obdano.mzgame;

import android.app.Application;

import cn.obdano.mzgame.common.ActivityCollector;
import cn.obdano.mzgame.common.AccountDao;
import cn.obdano.mzgame.common.AppConfig;

/**
 * The application: sets up the settings and the sound at start, and leaves the app on exitApp.
 */
public class BlackJack extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		AppConfig.init(this);
		SoundManager.init();
		SystemSettings.init(this);
		AccountStore.loadAccounts(new AccountDao(this));
	}

	public void exitApp() {
		ActivityCollector.finishAll();
		SoundManager.releaseAll();
	}
}
