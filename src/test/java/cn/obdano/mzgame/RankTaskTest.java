package cn.obdano.mzgame;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.obdano.mzgame.common.AppConfig;
import cn.obdano.mzgame.common.UserInfo2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RankTaskTest {

	/** The boards' caches start empty, as the hall leaves them when it closes. */
	@Before
	public void emptyCaches() {
		// A zero timestamp makes the next screen fetch again; the second test zeroes the wealth
		// timestamp for exactly that reason.
		WealthRankCache.timestamp = 0;
		HeroRankCache.firstTime = HeroRankCache.secondTime = HeroRankCache.thirdTime = 0;
		OnlineRankCache.firstTime = OnlineRankCache.secondTime = OnlineRankCache.thirdTime = 0;
	}

	/**
	 * Flattens each row as name=value#rank, for example player1=30000#2, so whole rows compare as
	 * strings.
	 */
	private static List<String> rows(RankActivity rank) {
		List<String> rows = new ArrayList<>();
		for (StringHolder row : rank.rankItems) {
			rows.add(row.getFirst() + "=" + row.getSecond() + "#" + row.getThird());
		}
		return rows;
	}

	/**
	 * Clicks a board or period tab and waits for its first ranked row (row 1). Row 0, the user's
	 * own row, can look the same across tabs, so it would not show that the tab has changed.
	 */
	private static void show(RankActivity rank, int id, String firstRow) throws Exception {
		rank.findViewById(id).performClick();
		Screens.await(() -> !rank.rankItems.isEmpty() && rows(rank).get(1).equals(firstRow));
	}

	/**
	 * Wealth is the default board, with five rows. Switching board shows its total first: after
	 * the week period on hero, journey shows 5000 (its total figure), not its week figure of 200.
	 * The selected tab is drawn from title_bg_1 and the others from title_bg_2.
	 */
	@Test
	public void everyBoardAndPeriodShowsTheServersRowsInOrder() throws Exception {
		Screens.loggedIn(10001, "player1");
		RankActivity rank = Robolectric.buildActivity(RankActivity.class).setup().get();
		Screens.await(() -> rank.rankItems.size() == 5);
		assertEquals("player1=30000#2", rows(rank).get(0));
		assertEquals("player3=52000#1", rows(rank).get(1));
		assertEquals("player2=8000#4", rows(rank).get(4));
		show(rank, R.id.hero, "player2=300#1");
		assertEquals(R.drawable.title_bg_1, shadowOf(rank.findViewById(R.id.hero).getBackground()).getCreatedFromResId());
		assertEquals("player1=120#2", rows(rank).get(0));
		show(rank, R.id.month, "player3=45#1");
		show(rank, R.id.week, "player2=20#1");
		show(rank, R.id.journey, "player3=5000#1");
		assertEquals(R.drawable.title_bg_1, shadowOf(rank.findViewById(R.id.journey).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.title_bg_2, shadowOf(rank.findViewById(R.id.wealth).getBackground()).getCreatedFromResId());
		show(rank, R.id.month, "player1=600#1");
		show(rank, R.id.week, "player2=200#1");
		show(rank, R.id.total, "player3=5000#1");

		ListView list = rank.findViewById(R.id.rankContent);
		// A ListView creates its child views only when laid out, so it is measured and laid out in
		// an 800 by 1000 area before its children are read.
		list.measure(0, 0);
		list.layout(0, 0, 800, 1000);
		// Child 1, the first ranked row, shows its place and the icon; child 0, the user's own
		// row, hides the icon.
		assertEquals("第1名", ((TextView) list.getChildAt(1).findViewById(R.id.rankingNumber)).getText().toString());
		assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.icon).getVisibility());
		assertEquals(View.INVISIBLE, list.getChildAt(0).findViewById(R.id.icon).getVisibility());
	}

	/**
	 * A second screen within the cache period shows the five wealth rows at once, with no wait,
	 * although the server URL now points at port 1, where nothing answers. Hero was not fetched
	 * earlier in this test, so its click goes to the network and fails with the network-failure
	 * message.
	 */
	@Test
	public void aBoardIsReusedForTenMinutesAndANetworkFailureIsSaid() throws Exception {
		Screens.loggedIn(10001, "player1");
		RankActivity first = Robolectric.buildActivity(RankActivity.class).setup().get();
		Screens.await(() -> first.rankItems.size() == 5);
		String url = AppConfig.serverUrl;
		AppConfig.serverUrl = "http://" + AppConfig.host + ":1/main";
		try {
			RankActivity again = Robolectric.buildActivity(RankActivity.class).setup().get();
			assertEquals(5, again.rankItems.size());
			again.findViewById(R.id.hero).performClick();
			Screens.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
					&& text(ShadowDialog.getLatestDialog()).equals("网络连接失败，请检查网络设置！"));
			// Zeroing the wealth timestamp forces the next screen to fetch. Comparing against the
			// earlier dialog makes the wait pass only on a new failure message, not on the old
			// one.
			WealthRankCache.timestamp = 0;
			Dialog shownBefore = ShadowDialog.getLatestDialog();
			Robolectric.buildActivity(RankActivity.class).setup();
			Screens.await(() -> ShadowDialog.getLatestDialog() != shownBefore
					&& text(ShadowDialog.getLatestDialog()).equals("网络连接失败，请检查网络设置！"));
		} finally {
			AppConfig.serverUrl = url;
		}
		// With the URL back, a new screen loads the board again, so the failed fetch does not stop
		// later loads.
		RankActivity afterFailure = Robolectric.buildActivity(RankActivity.class).setup().get();
		Screens.await(() -> afterFailure.rankItems.size() == 5);
	}

	/**
	 * Returns the message of a dialog built with a text view, or an empty string for one without,
	 * so await conditions can compare it while other dialogs are up.
	 */
	static String text(Dialog dialog) {
		TextView text = dialog.findViewById(R.id.text);
		return text == null ? "" : text.getText().toString();
	}

	/**
	 * player3 has two current tasks: the first is finished and drawn with the prize button, the
	 * second is in play. Claiming shows a success dialog, and after OK the score is 1100 and the
	 * task's status is "2". The finished tab then lists that task, and the day tab lists one task
	 * with id 3.
	 */
	@Test
	public void claimingAFinishedTaskMarksItReceivedAndUpdatesTheScore() throws Exception {
		Screens.loggedIn(10003, "player3");
		TaskActivity tasks = Robolectric.buildActivity(TaskActivity.class).setup().get();
		Screens.await(() -> tasks.currentTasks.size() == 2);
		ListView list = tasks.findViewById(R.id.taskContent);
		list.measure(0, 0);
		list.layout(0, 0, 800, 1000);
		Button claim = list.getChildAt(0).findViewById(R.id.taskButton);
		assertEquals(R.drawable.get_prize_btn_style, shadowOf(claim.getBackground()).getCreatedFromResId());
		Button playing = list.getChildAt(1).findViewById(R.id.taskButton);
		assertEquals(R.drawable.task_playing_btn_style, shadowOf(playing.getBackground()).getCreatedFromResId());

		claim.performClick();
		Screens.await(() -> text(ShadowDialog.getLatestDialog()).equals("领取奖励成功！"));
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		assertEquals(1100, UserInfo2.getInstance().score);
		assertEquals("2", ((TaskInfo) tasks.currentTasks.get(0)).getStatus());

		tasks.findViewById(R.id.finishedTask).performClick();
		Screens.await(() -> tasks.currentTab == 2 && tasks.currentTasks.size() == 1
				&& ((TaskInfo) tasks.currentTasks.get(0)).getStatus().equals("2"));
		tasks.findViewById(R.id.dayTask).performClick();
		Screens.await(() -> tasks.currentTasks.size() == 1 && ((TaskInfo) tasks.currentTasks.get(0)).getId().equals("3"));
	}
}
