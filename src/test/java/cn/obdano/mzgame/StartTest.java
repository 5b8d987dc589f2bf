/*
 * Tests of the start-up flow: the splash screen's update check and the login screen. Before each
 * test the user is logged out and external storage is reported mounted. Each update test sets a
 * newer version with StandInServer.offerUpdate and sets "1.0", "0" back in finally, so that later
 * tests see no update.
 */
package cn.obdano.mzgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;

import cn.obdano.mzgame.common.FileUtils;
import cn.obdano.mzgame.common.UserInfo2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Before
	public void servers() throws Exception {
		Screens.loggedIn(0, null);
		// Code that checks the storage state finds it mounted; the download test reads a file
		// under sdcard.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	@Test
	public void theSplashOpensTheLoginScreenAfterThreeSecondsWhenThereIsNoUpdate() throws Exception {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// One real second plus idling must not yet open the login screen.
		Thread.sleep(1000);
		ShadowLooper.idleMainLooper();
		assertNull(shadowOf(splash).getNextStartedActivity());
		// Moving the looper clock 3 seconds further has to start LoginActivity.
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		Intent login = shadowOf(splash).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
	}

	@Test
	public void anUpdateIsOfferedAndCancelGoesOnToLogin() throws Exception {
		// The second argument is "0" here and "1" in the tests where cancel leaves the app.
		StandInServer.offerUpdate("1.1", "0");
		try {
			SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
			Screens.await(() -> ShadowDialog.getLatestDialog() != null
					&& RankTaskTest.text(ShadowDialog.getLatestDialog()).startsWith("发现新版本 1.1"));
			ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
			// After cancel, the same 3-second wait on the looper clock leads to LoginActivity.
			ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
			assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		} finally {
			StandInServer.offerUpdate("1.0", "0");
		}
	}

	@Test
	public void cancelOnAForcedUpdateLeavesTheApp() throws Exception {
		StandInServer.offerUpdate("1.1", "1");
		try {
			SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
			Screens.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.cancel) != null);
			ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
			// Cancel on a forced update finishes the splash screen without starting login.
			assertTrue(splash.isFinishing());
			assertNull(shadowOf(splash).getNextStartedActivity());
		} finally {
			StandInServer.offerUpdate("1.0", "0");
		}
	}

	@Test
	public void okDownloadsTheUpdateAndStartsTheInstaller() throws Exception {
		StandInServer.offerUpdate("1.1", "1");
		try {
			SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
			Screens.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.ok) != null);
			ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
			// The download runs off the main thread, so the test waits for the installer to be
			// started.
			Screens.await(() -> shadowOf(splash).peekNextStartedActivity() != null);
			Intent install = shadowOf(splash).getNextStartedActivity();
			assertEquals("application/vnd.android.package-archive", install.getType());
			assertTrue(new File("sdcard/mzgame/temp.apk").length() > 0);
		} finally {
			StandInServer.offerUpdate("1.0", "0");
		}
	}

	@Test
	public void aTypedAccountLogsInToTheHallAndIsSaved() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.login_userEdit)).setText("player3");
		((EditText) login.findViewById(R.id.login_passwordEdit)).setText("secret3");
		login.findViewById(R.id.btn_login).performClick();
		Intent loading = shadowOf(login).getNextStartedActivity();
		// The password travels to the loading screen encoded with FileUtils.encode, never as it
		// was typed.
		assertEquals(FileUtils.encode("secret3"), loading.getStringExtra("password"));
		// The loading screen is opened with the Intent that login started, so it logs in as
		// player3.
		LoginLoadingActivity screen = Screens.open(LoginLoadingActivity.class, loading);
		Screens.await(screen::isFinishing);
		assertEquals(GameHallActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		assertTrue(screen.isFinishing());
		// The user id 10003 comes from the login reply for player3.
		assertEquals(10003, UserInfo2.getInstance().userId);
		boolean saved = false;
		// The OR runs across all saved accounts, so any one entry that is player3 and selected
		// passes.
		for (int i = 0; i < AccountStore.getCount(); i++) {
			saved |= AccountStore.getAccount(i).getAccountName().equals("player3") && AccountStore.getAccount(i).isSelected();
		}
		assertTrue(saved);
	}
}
