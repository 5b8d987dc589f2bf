/*
 * Robolectric tests for LoginActivity: saved accounts and auto-login, the password recovery page,
 * the exit prompt and three third-party sign-ins. Before each test Screens.loggedIn(0, null)
 * resets login state and AccountStore is cleared. Each test builds the activity through full setup
 * and checks the intents it starts or the dialogs it shows. reachesTheHallAs follows a third-party
 * login on through LoginLoadingActivity into GameHallActivity, so one helper covers that whole
 * path for each button.
 */
package cn.obdano.mzgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import cn.obdano.mzgame.common.AppConfig;
import cn.obdano.mzgame.common.FileUtils;
import cn.obdano.mzgame.common.UserInfo2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	@Before
	public void freshStart() throws Exception {
		Screens.loggedIn(0, null);
		// AccountStore is static, so clearing it keeps a saved auto-login account from one test
		// from starting a login in the next.
		AccountStore.clearAccounts();
	}

	/**
	 * setup takes the activity through create, start and resume, so any login it starts on its own
	 * has already been queued when the test looks.
	 */
	private static LoginActivity login() {
		return Robolectric.buildActivity(LoginActivity.class).setup().get();
	}

	private static String text(LoginActivity login, int id) {
		return ((EditText) login.findViewById(id)).getText().toString();
	}

	/** Follows a third-party login from the loading screen into the hall's avatar follow-up. */
	private static void reachesTheHallAs(LoginActivity login, String nickName, byte userType) throws Exception {
		// Third-party logins start the loading screen asynchronously, so the helper polls with
		// peek before taking the intent.
		Screens.await(() -> shadowOf(login).peekNextStartedActivity() != null);
		Intent loading = shadowOf(login).getNextStartedActivity();
		// These logins reach the loading screen as type 3, with userType 3, 4 or 5 depending on
		// the button.
		assertEquals(3, loading.getIntExtra("type", 0));
		assertEquals(userType, loading.getByteExtra("userType", (byte) 0));
		LoginLoadingActivity screen = Screens.open(LoginLoadingActivity.class, loading);
		Screens.await(screen::isFinishing);
		assertEquals(nickName, UserInfo2.getInstance().nickName);
		// faceUrl is cleared so the wait below proves the hall set it again after it opened.
		UserInfo2.getInstance().faceUrl = null;
		Screens.open(GameHallActivity.class, shadowOf(screen).getNextStartedActivity());
		Screens.await(() -> UserInfo2.getInstance().faceUrl != null);
	}

	@Test
	public void aSavedAutoLoginAccountLogsInAtOnce() throws Exception {
		// With both flags set, LoginActivity starts the loading screen during setup with no click,
		// carrying the stored encoded password.
		AccountStore.saveAccount("player1", FileUtils.encode("secret1"), true, true);
		LoginActivity login = login();
		Intent loading = shadowOf(login).getNextStartedActivity();
		assertEquals("player1", loading.getStringExtra("account"));
		assertEquals(FileUtils.encode("secret1"), loading.getStringExtra("password"));
	}

	@Test
	public void aSavedAccountIsPickedAndDeleted() throws Exception {
		AccountStore.saveAccount("player2", FileUtils.encode("secret2"), false, false);
		// player1 is the entry shown when the screen opens, and the login button sends its stored
		// encoded password.
		AccountStore.saveAccount("player1", FileUtils.encode("secret1"), false, true);
		LoginActivity login = login();
		assertEquals("player1", text(login, R.id.login_userEdit));
		login.findViewById(R.id.btn_login).performClick();
		assertEquals(FileUtils.encode("secret1"), shadowOf(login).getNextStartedActivity().getStringExtra("password"));
		login.findViewById(R.id.select).performClick();
		assertTrue(login.popupWindow.isShowing());
		// Position 0 of the popup list is player2 here; picking it fills the name and leaves the
		// password field empty.
		login.onItemClick(null, null, 0, 0);
		assertEquals("player2", text(login, R.id.login_userEdit));
		assertEquals("", text(login, R.id.login_passwordEdit));

		// The adapter row for position 0 is built directly and its delete button clicked;
		// confirming removes that entry and leaves only player1.
		View row = login.accountAdapter.getView(0, null, null);
		row.findViewById(R.id.cancel).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		assertEquals(1, AccountStore.getCount());
		assertEquals("player1", AccountStore.getAccount(0).getAccountName());
	}

	@Test
	public void theFindPasswordPageOpensForTheTypedAccount() throws Exception {
		LoginActivity login = login();
		((EditText) login.findViewById(R.id.login_userEdit)).setText("player1");
		login.findViewById(R.id.findpsw).performClick();
		WebView page = ShadowDialog.getLatestDialog().findViewById(R.id.webView);
		// The page URL is the server URL with ?m=findpwd& and the encoded account and device id,
		// the same FileUtils.encode used for other server parameters.
		assertEquals(AppConfig.serverUrl + "?m=findpwd&" + FileUtils.encode("Accounts=player1&MachineID=" + AppConfig.deviceId),
				shadowOf(page).getLastLoadedUrl());
		// Fetching the loaded URL confirms the server answers it for the typed account.
		assertTrue(PagesTest.fetch(shadowOf(page).getLastLoadedUrl()).contains("findpwd player1"));
	}

	@Test
	public void backAsksAndLeaves() throws Exception {
		LoginActivity login = login();
		// Back does not leave at once; it asks first, and only the dialog's ok button finishes the
		// screen.
		login.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Dialog ask = ShadowDialog.getLatestDialog();
		assertEquals("是 否 要 退 出 游戏？", RankTaskTest.text(ask));
		ask.findViewById(R.id.ok).performClick();
		assertTrue(login.isFinishing());
	}

	@Test
	public void sinaWeiboSignsIn() throws Exception {
		LoginActivity login = login();
		login.findViewById(R.id.sina_weibo_login).performClick();
		reachesTheHallAs(login, "微博用户", (byte) 3);
	}

	@Test
	public void renrenSignsIn() throws Exception {
		LoginActivity login = login();
		login.findViewById(R.id.renren_login).performClick();
		reachesTheHallAs(login, "人人用户", (byte) 4);
	}

	@Test
	public void tencentWeiboSignsInOnceTheUserAuthorises() throws Exception {
		LoginActivity login = login();
		login.findViewById(R.id.tencent_weibo_login).performClick();
		Dialog page = ShadowDialog.getLatestDialog();
		WebView web = findWebView(page.getWindow().getDecorView());
		String authorize = shadowOf(web).getLastLoadedUrl();
		// The request token is everything after oauth_token= in the authorize URL; 12 is the
		// length of that key with its equals sign.
		String requestToken = authorize.substring(authorize.indexOf("oauth_token=") + 12);
		HttpURLConnection approve = (HttpURLConnection) new URL(AppConfig.serverUrl.replace("/main",
				"/tencent/authorize?oauth_token=" + requestToken)).openConnection();
		// Redirects are turned off so the Location header of the approval reply can be read as the
		// callback URL.
		approve.setInstanceFollowRedirects(false);
		String callback = approve.getHeaderField("Location");
		// The callback is handed to the page's WebViewClient as if the web view had navigated
		// there, which lets the sign-in go on.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, callback);
		reachesTheHallAs(login, "腾讯用户", (byte) 5);
	}

	/**
	 * Depth-first search through the view tree that returns the first WebView found, or null when
	 * there is none.
	 */
	private static WebView findWebView(View view) {
		if (view instanceof WebView) {
			return (WebView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				WebView found = findWebView(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
