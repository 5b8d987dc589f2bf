/*
 * Robolectric tests for the three loading screens that lead from the login form to the hall:
 * account login, guest login and registration. Each test starts from Screens.loggedIn(0, null) and
 * opens a loading activity with the intent LoginActivity would build. It then waits for the screen
 * to finish or for a dialog, and checks the next started activity, the saved entries in
 * AccountStore or the UserInfo2 singleton.
 */
package cn.obdano.mzgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.widget.EditText;

import cn.obdano.mzgame.common.AppConfig;
import cn.obdano.mzgame.common.AppContext;
import cn.obdano.mzgame.common.FileUtils;
import cn.obdano.mzgame.common.RotationItem;
import cn.obdano.mzgame.common.RotationPicker;
import cn.obdano.mzgame.common.UserInfo2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LoadingTest {

	@Before
	public void servers() throws Exception {
		Screens.loggedIn(0, null);
	}

	/** The loading screen as LoginActivity starts it for a typed account. */
	static Intent accountLogin(String account, String password) {
		// The password goes in already encoded, and type 0 marks a typed account; LoginTest
		// expects type 3 for the third-party logins.
		Bundle extras = new Bundle();
		extras.putString("account", account);
		extras.putString("password", FileUtils.encode(password));
		// Both flags start true, so the wrong-password test can see them switched off afterwards.
		extras.putBoolean("isAutoLogin", true);
		extras.putBoolean("isRemPwd", true);
		extras.putInt("type", 0);
		return new Intent().putExtras(extras);
	}

	private static String startedScreen(Activity activity) {
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	/**
	 * Linear search of AccountStore by account name; returns null when no saved entry matches.
	 */
	private static AccountItem saved(String account) {
		for (int i = 0; i < AccountStore.getCount(); i++) {
			if (AccountStore.getAccount(i).getAccountName().equals(account)) {
				return AccountStore.getAccount(i);
			}
		}
		return null;
	}

	@Test
	public void aWrongPasswordShowsTheReasonAndForgetsTheSavedPassword() throws Exception {
		AccountStore.saveAccount("player2", FileUtils.encode("secret2"), true, true);
		LoginLoadingActivity screen = Screens.open(LoginLoadingActivity.class, accountLogin("player2", "wrong"));
		// The login reply is asynchronous, so the test polls until the latest dialog carries the
		// refusal text.
		Screens.await(() -> ShadowDialog.getLatestDialog() != null
				&& RankTaskTest.text(ShadowDialog.getLatestDialog()).equals("帐号或密码错误！"));
		// A refused password clears both the remember-password and auto-login flags on the saved
		// entry, while the connector stays set and the screen stays open behind the dialog.
		assertFalse(saved("player2").isRememberPassword());
		assertFalse(saved("player2").isAutoLogin());
		assertFalse(AppContext.getInstance().getConnector() == null);
		assertFalse(screen.isFinishing());
	}

	@Test
	public void whenTheFirstServerIsDownTheNextIsTried() throws Exception {
		// An item on port 1 is put first in RotationPicker.items and AppConfig.port is also set to
		// 1; the hall must still open, so the loading screen has to move on to a later item when
		// that attempt does not log in.
		RotationItem down = new RotationItem();
		down.host = AppConfig.host;
		down.port = 1;
		RotationPicker.items.add(0, down);
		AppConfig.port = 1;
		LoginLoadingActivity screen = Screens.open(LoginLoadingActivity.class, accountLogin("player3", "secret3"));
		Screens.await(screen::isFinishing);
		assertEquals(GameHallActivity.class.getName(), startedScreen(screen));
	}

	@Test
	public void aLoginAnsweredBeforeTheRoomListEndsStillOpensTheHall() throws Exception {
		LoginLoadingActivity login = Screens.open(LoginLoadingActivity.class, accountLogin("player3", "secret3"));
		// The account is set in UserInfo2 as a finished login would leave it, before the message
		// is handled.
		UserInfo2.getInstance().account = "player3";
		// handleMessage is called directly with what set to 103, without waiting for the room
		// list, and the hall must open from it.
		login.handleMessage(Message.obtain(null, 103));
		assertEquals(GameHallActivity.class.getName(), startedScreen(login));
		TouristsLoadingActivity guest = Screens.open(TouristsLoadingActivity.class, new Intent());
		// The guest loading screen must react the same way to what 103, even when opened with an
		// empty intent.
		guest.handleMessage(Message.obtain(null, 103));
		assertEquals(GameHallActivity.class.getName(), startedScreen(guest));
	}

	@Test
	public void guestPlayReachesTheHall() throws Exception {
		// Clicking the guest button on a real LoginActivity gives the intent the guest loading
		// screen is then opened with.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.visitor_login).performClick();
		Intent guest = shadowOf(login).getNextStartedActivity();
		TouristsLoadingActivity screen = Screens.open(TouristsLoadingActivity.class, guest);
		Screens.await(screen::isFinishing);
		assertEquals(GameHallActivity.class.getName(), startedScreen(screen));
		assertTrue(UserInfo2.getInstance().nickName.startsWith("游客"));
	}

	@Test
	public void aNewAccountRegistersAndATakenNameIsRefused() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// The register button switches the form to its registration fields, which are then filled
		// with a new name and a matching password pair.
		login.findViewById(R.id.login_register_btn).performClick();
		((EditText) login.findViewById(R.id.register_userEdit)).setText("newbie1");
		((EditText) login.findViewById(R.id.register_passwordEdit)).setText("secret9");
		((EditText) login.findViewById(R.id.cPwdEdit)).setText("secret9");
		login.findViewById(R.id.register_btn).performClick();
		// Registration is started for a result, so its intent is taken with
		// getNextStartedActivityForResult.
		Intent register = shadowOf(login).getNextStartedActivityForResult().intent;
		RegisterLoadingActivity screen = Screens.open(RegisterLoadingActivity.class, register);
		Screens.await(screen::isFinishing);
		assertEquals(GameHallActivity.class.getName(), startedScreen(screen));
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		// Feeding RESULT_OK back to LoginActivity must put the newly registered name into the
		// login name field.
		shadowOf(login).receiveResult(register, Activity.RESULT_OK, null);
		assertEquals("newbie1", ((EditText) login.findViewById(R.id.login_userEdit)).getText().toString());

		// The form is sent again unchanged, so the same name is registered twice and the second
		// attempt must be refused with a dialog.
		login.findViewById(R.id.register_btn).performClick();
		RegisterLoadingActivity again = Screens.open(RegisterLoadingActivity.class, shadowOf(login).getNextStartedActivityForResult().intent);
		Screens.await(() -> ShadowDialog.getLatestDialog() != null
				&& RankTaskTest.text(ShadowDialog.getLatestDialog()).equals("该帐号已被注册！"));
		assertFalse(again.isFinishing());
	}

	@Test
	public void cancelStopsTheConnection() throws Exception {
		LoginLoadingActivity screen = Screens.open(LoginLoadingActivity.class, accountLogin("player3", "secret3"));
		screen.findViewById(R.id.cancel).performClick();
		assertTrue(screen.isFinishing());
		// The half-second pause gives the background connection time to stop before the connector
		// is asked to log in, which must then fail.
		Thread.sleep(500);
		assertFalse(AppContext.getInstance().getConnector().login("player3", "x"));
	}
}
