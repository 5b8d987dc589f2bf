package cn.obdano.mzgame;

import cn.obdano.mzgame.common.UserInfo2;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.function.BooleanSupplier;

import standin.StandInServer;

/** What the screen tests share: the stand-in servers, a logged-in user, and waiting for the app. */
final class Screens {

	/** Starts the stand-ins, lets sounds play, and makes the user the one the login server gave. */
	static void loggedIn(int userId, String account) throws Exception {
		StandInServer.start();
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
		UserInfo2.getInstance().userId = userId;
		UserInfo2.getInstance().account = account;
	}

	/** Runs the main thread until the condition holds, for at most five seconds. */
	static void await(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
		ShadowLooper.idleMainLooper();
		if (!condition.getAsBoolean()) {
			throw new AssertionError("the app did not get there");
		}
	}
}
