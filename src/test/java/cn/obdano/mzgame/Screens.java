package cn.obdano.mzgame;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import cn.obdano.mzgame.common.UserInfo2;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedLooper;

import java.util.HashMap;
import java.util.Map;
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

	/**
	 * Starts a screen that animates for ever (the loading screens, the hall): created, started and
	 * resumed as Android would, but not laid out, so its animations do not keep the main thread busy.
	 */
	static <T extends Activity> T open(Class<T> screen, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(screen, intent).create().start().postCreate(null).resume();
		controllers.put(controller.get(), controller);
		return controller.get();
	}

	private static final Map<Activity, ActivityController<?>> controllers = new HashMap<>();

	/** Ends the screens as Android would, so that their timers stop; a table still open is left first. */
	static void closeAll() {
		for (ActivityController<?> controller : controllers.values()) {
			if (controller.get() instanceof GameActivity && !controller.get().isFinishing()) {
				((GameActivity) controller.get()).leaveTable(0);
			}
			controller.pause().stop().destroy();
		}
		controllers.clear();
	}

	/** Runs the main thread's due tasks, a bounded number of them, until the condition holds (5 s at most). */
	static void await(BooleanSupplier condition) throws InterruptedException {
		ShadowPausedLooper looper = (ShadowPausedLooper) shadowOf(Looper.getMainLooper());
		for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
			for (int task = 0; task < 500 && looper.getNextScheduledTaskTime().toMillis() <= android.os.SystemClock.uptimeMillis()
					&& !looper.isIdle(); task++) {
				looper.runOneTask();
			}
			Thread.sleep(20);
		}
		if (!condition.getAsBoolean()) {
			throw new AssertionError("the app did not get there");
		}
	}
}
