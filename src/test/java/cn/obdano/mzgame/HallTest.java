/*
 * Robolectric tests for the game hall as a successful account login leaves it. The hall helper
 * resets login state with Screens.loggedIn, opens LoginLoadingActivity with the account extras,
 * waits until that screen is finishing, and builds GameHallActivity from the intent it started.
 * The tests then read the hall's views, the shared UserInfo2 singleton and public hall fields such
 * as roomManager, popupMenu, appList and appAdapter. They also check the intents the hall starts,
 * taken from its Robolectric shadow.
 */
package cn.obdano.mzgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.obdano.mzgame.common.AppConfig;
import cn.obdano.mzgame.common.FileUtils;
import cn.obdano.mzgame.common.UserInfo2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class HallTest {

	/** Logs in with the loading screen and opens the hall as it does. */
	private static GameHallActivity hall(String account, String password) throws Exception {
		Screens.loggedIn(0, null);
		// The password extra is encoded with FileUtils.encode before it goes into the intent, and
		// type 0 is the value LoadingTest.accountLogin also sends for a typed account.
		Intent login = new Intent().putExtra("account", account).putExtra("password", FileUtils.encode(password))
				.putExtra("type", 0);
		LoginLoadingActivity loading = Screens.open(LoginLoadingActivity.class, login);
		// Waiting until the loading screen is finishing means the login reply was handled and the
		// hall intent was started; reading the queue before that could give null.
		Screens.await(loading::isFinishing);
		// getNextStartedActivity takes the intent off the shadow's queue, so the hall is built
		// from exactly the intent the loading screen produced.
		return Screens.open(GameHallActivity.class, shadowOf(loading).getNextStartedActivity());
	}

	/**
	 * Clicks the view with the given id and returns the short class name of the activity it
	 * started, for example ".ShopActivity", with the app package cut down to a leading dot.
	 */
	private static String opened(GameHallActivity hall, int button) {
		hall.findViewById(button).performClick();
		// Taking the intent here empties the queue, so each click in the button test is matched
		// against its own screen only.
		return shadowOf(hall).getNextStartedActivity().getComponent().getShortClassName();
	}

	@Test
	public void theHallShowsTheUserTheStationsAndTheUnreadNotice() throws Exception {
		GameHallActivity hall = hall("player1", "secret1");
		assertEquals("player1", ((TextView) hall.findViewById(R.id.userName)).getText().toString());
		// The expected gold text is the singleton's value passed through FileUtils.formatMoney, so
		// this check follows that formatter rather than a fixed string.
		assertEquals(FileUtils.formatMoney(String.valueOf(UserInfo2.getInstance().gold)), hall.moneyText.getText().toString());
		assertEquals("228/300", ((TextView) hall.findViewById(R.id.rate)).getText().toString());
		// The profile screen is opened with an empty intent, so its win and loss text comes from
		// state the login left behind, not from extras.
		UserInfoActivity profile = Screens.open(UserInfoActivity.class, new Intent());
		assertEquals("120胜95负", ((TextView) profile.findViewById(R.id.winNumber)).getText().toString());
		GridView stations = hall.findViewById(R.id.stationList);
		assertEquals(1, stations.getAdapter().getCount());
		assertEquals("二十一点", hall.roomManager.servers.get(0).getStationName());
		// The notice is expected to be the latest dialog the hall opened while starting up.
		Dialog notice = ShadowDialog.getLatestDialog();
		assertEquals("欢迎来到二十一点！", ((TextView) notice.findViewById(R.id.content)).getText().toString());
	}

	@Test
	public void enteringAStationReachesTheTable() throws Exception {
		GameHallActivity hall = hall("player3", "secret3");
		GridView stations = hall.findViewById(R.id.stationList);
		// performItemClick with a null view and position 0 picks the first and only station.
		stations.performItemClick(null, 0, 0);
		// The table is reached asynchronously, so the test polls with peekNextStartedActivity,
		// which leaves the intent queued for the next line.
		Screens.await(() -> shadowOf(hall).peekNextStartedActivity() != null);
		Intent table = shadowOf(hall).getNextStartedActivity();
		assertEquals(GameActivity.class.getName(), table.getComponent().getClassName());
		// The defaults of -2 make a missing extra fail: tableID must equal UserInfo2's tableId and
		// roomID must be 1.
		assertEquals(UserInfo2.getInstance().tableId, table.getIntExtra("tableID", -2));
		assertEquals(1, table.getShortExtra("roomID", (short) -2));
		// The connection the hall opened is closed so it does not outlive the test.
		hall.connectionManager.disconnect();
	}

	@Test
	public void theMenuAndEveryButtonOpenTheirScreens() throws Exception {
		GameHallActivity hall = hall("player2", "secret2");
		assertEquals(".SystemMessageActivity", opened(hall, R.id.message_btn));
		assertEquals(".ShopActivity", opened(hall, R.id.pay));
		assertEquals(".UserInfoActivity", opened(hall, R.id.userHead));
		assertEquals(".RankActivity", opened(hall, R.id.rank));
		assertEquals(".TaskActivity", opened(hall, R.id.task));
		assertEquals(".ActivityActivity", opened(hall, R.id.activity));
		assertEquals(".ChatActivity", opened(hall, R.id.chat));
		assertEquals(".PrizeActivity", opened(hall, R.id.present));
		// Clicking the menu button first is what creates popupMenu, whose list view is then handed
		// to onItemClick.
		hall.findViewById(R.id.menu).performClick();
		ListView menu = hall.popupMenu.getContentView().findViewById(R.id.listview);
		String[] screens = {".UserInfoActivity", ".GameSettingActivity", ".HelpActivity", ".FeedBackActivity"};
		// Menu positions 0 to 3 map in order to the four screens in the array; onItemClick is
		// called directly instead of clicking rows.
		for (int i = 0; i < screens.length; i++) {
			hall.onItemClick(menu, null, i, 0);
			assertEquals(screens[i], shadowOf(hall).getNextStartedActivity().getComponent().getShortClassName());
		}
		// A single back key press is expected to finish the hall.
		hall.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(hall.isFinishing());
	}

	@Test
	public void todaysPrizeIsClaimedOnce() throws Exception {
		GameHallActivity hall = hall("player4", "secret4");
		int before = UserInfo2.getInstance().gold;
		hall.findViewById(R.id.get_prize_btn).performClick();
		// The claim is answered asynchronously; prizeReceived turning 1 marks the reply as
		// handled.
		Screens.await(() -> UserInfo2.getInstance().prizeReceived == 1);
		assertEquals(before + 800, UserInfo2.getInstance().gold);
		// A second click only opens a dialog saying the prize was taken, and gold must stay at
		// before plus 800.
		hall.findViewById(R.id.get_prize_btn).performClick();
		Dialog again = ShadowDialog.getLatestDialog();
		assertEquals("天，   已成功领取", ((TextView) again.findViewById(R.id.continue_prompt_text_second)).getText().toString());
		assertEquals(before + 800, UserInfo2.getInstance().gold);
		// Changing loginDays by hand and clicking again shows that the dialog's day field is read
		// from the singleton at click time.
		UserInfo2.getInstance().loginDays = 6;
		hall.findViewById(R.id.get_prize_btn).performClick();
		assertEquals("6", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.day)).getText().toString());
	}

	@Test
	public void moreGamesListsTheServersGamesAndDownloadsOne() throws Exception {
		GameHallActivity hall = hall("player2", "secret2");
		hall.findViewById(R.id.more_game_btn).performClick();
		// appList is filled from a server reply, so the test polls until its single entry arrives.
		Screens.await(() -> hall.appList.size() == 1);
		AppInfo game = (AppInfo) hall.appList.get(0);
		assertEquals("斗地主", game.name);
		// getView is called with no convert view to build a fresh row, whose icon view is clicked
		// below.
		View icon = hall.appAdapter.getView(0, null, hall.appGrid).findViewById(R.id.app_icon);
		// The icon is saved in AppConfig.cacheDir under the name FileUtils.toFileName gives its
		// URL; a non-empty file there means the download finished.
		File cached = new File(AppConfig.cacheDir + FileUtils.toFileName(game.iconUrl));
		Screens.await(() -> cached.length() > 0);
		icon.performClick();
		// The click opens a confirm dialog, and its ok button starts the game download.
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		Screens.await(() -> shadowOf(hall).peekNextStartedActivity() != null);
		Intent install = shadowOf(hall).getNextStartedActivity();
		// The install step is an ACTION_VIEW intent whose data path points at the downloaded file,
		// which must be non-empty.
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertTrue(new File(install.getData().getPath()).length() > 0);
	}
}
