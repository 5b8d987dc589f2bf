/*
 * Robolectric tests for the web-view screens: pay, gift, help, feedback and events. Each test sets
 * a logged-in user with Screens.loggedIn, builds the activity, and reads the URL its WebView
 * loaded through the shadow. fetch then confirms the server answers that URL for the user. The
 * event test goes on from the events page into ActivityDetailActivity and its prize and winner
 * tabs.
 */
package cn.obdano.mzgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import cn.obdano.mzgame.common.AppConfig;
import cn.obdano.mzgame.common.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.net.URL;

@RunWith(RobolectricTestRunner.class)
public class PagesTest {

	/**
	 * Opens the URL with java.net, reads the whole body as a string, and closes the stream through
	 * try-with-resources.
	 */
	static String fetch(String url) throws Exception {
		try (InputStream in = new URL(url).openStream()) {
			return FileUtils.readString(in);
		}
	}

	@Test
	public void payAndGiftPagesLoadTheUsersUrlAndTheirButtonsActOnIt() throws Exception {
		Screens.loggedIn(10001, "player1");
		// sid is the encoded user string that the pay and gift URLs both carry.
		String sid = FileUtils.encode("UserID=10001&Accounts=player1");
		PayActivity pay = Robolectric.buildActivity(PayActivity.class).setup().get();
		ShadowWebView page = shadowOf((WebView) pay.findViewById(R.id.webView));
		assertEquals(AppConfig.serverUrl + "?sid=" + sid, page.getLastLoadedUrl());
		assertTrue(fetch(page.getLastLoadedUrl()).contains("充值 player1"));
		// Two history entries are pushed so back and forward have somewhere to go; the counters
		// then show each button made exactly one call.
		page.pushEntryToHistory("first");
		page.pushEntryToHistory("second");
		pay.findViewById(R.id.backward).performClick();
		pay.findViewById(R.id.forward).performClick();
		pay.findViewById(R.id.load).performClick();
		assertEquals(1, page.getGoBackInvocations());
		assertEquals(1, page.getGoForwardInvocations());
		assertEquals(1, page.getReloadInvocations());
		// Reporting progress 100 to the chrome client must show the reload button and hide stop.
		page.getWebChromeClient().onProgressChanged(null, 100);
		assertEquals(View.VISIBLE, pay.findViewById(R.id.load).getVisibility());
		assertEquals(View.GONE, pay.findViewById(R.id.stop).getVisibility());
		pay.findViewById(R.id.back).performClick();
		assertTrue(pay.isFinishing());

		PrizeActivity gift = Robolectric.buildActivity(PrizeActivity.class).setup().get();
		String url = shadowOf((WebView) gift.findViewById(R.id.webView)).getLastLoadedUrl();
		// The gift page uses the same sid, with m=gift placed before it.
		assertEquals(AppConfig.serverUrl + "?m=gift&sid=" + sid, url);
		assertTrue(fetch(url).contains("礼品 player1"));
	}

	@Test
	public void helpShowsItsPage() throws Exception {
		Screens.loggedIn(10001, "player1");
		HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
		// Help loads a bundled asset page rather than a server URL.
		assertEquals("file:///android_asset/Help/Android/help.html",
				shadowOf((WebView) help.findViewById(R.id.webView)).getLastLoadedUrl());
		assertTrue(FileUtils.readString(help.getAssets().open("Help/Android/help.html")).contains("21"));
	}

	@Test
	public void feedbackRefusesEmptyTextAndSubmitsTextWithAContact() throws Exception {
		Screens.loggedIn(10002, "player2");
		FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
		// Submitting with empty content must only show the refusal dialog.
		feedback.findViewById(R.id.summbit).performClick();
		assertEquals("意见内容不能为空，请输入！", RankTaskTest.text(ShadowDialog.getLatestDialog()));
		((EditText) feedback.findViewById(R.id.feedContent)).setText("牌发得太慢&KindID=9");
		((EditText) feedback.findViewById(R.id.contact)).setText("qq 12345");
		// The content holds an ampersand and a parameter-like tail, so the echo below shows it
		// went through as text, with the contact added in brackets.
		feedback.findViewById(R.id.summbit).performClick();
		// The submit reply is asynchronous, so the test polls for the success dialog.
		Screens.await(() -> RankTaskTest.text(ShadowDialog.getLatestDialog()).equals("提交成功,感谢你的反馈！"));
		String mine = shadowOf((WebView) feedback.findViewById(R.id.mywebView)).getLastLoadedUrl();
		assertTrue(fetch(mine).contains("牌发得太慢&KindID=9 (qq 12345)"));
	}

	@Test
	public void anEventOpensWithItsInfoPrizesAndWinners() throws Exception {
		Screens.loggedIn(10001, "player1");
		ActivityActivity events = Robolectric.buildActivity(ActivityActivity.class).setup().get();
		ShadowWebView page = shadowOf((WebView) events.findViewById(R.id.webView));
		String html = fetch(page.getLastLoadedUrl());
		// Because the leading .* is greedy, the capture is the last href in the page; it is added
		// to the server root, made by replacing /main with a slash.
		String link = AppConfig.serverUrl.replace("/main", "/") + html.replaceAll("(?s).*href=\"([^\"]*)\".*", "$1");
		// The link goes to shouldOverrideUrlLoading with a null view, and the screen must start
		// the detail activity with ActivityID 1.
		page.getWebViewClient().shouldOverrideUrlLoading(null, link);
		Intent detail = shadowOf(events).getNextStartedActivity();
		assertEquals("1", detail.getStringExtra("ActivityID"));

		ActivityDetailActivity event = Robolectric.buildActivity(ActivityDetailActivity.class, detail).setup().get();
		// The event text loads asynchronously; the poll waits for the content view to be visible
		// and to start with the event's name.
		Screens.await(() -> event.contentView.getVisibility() == View.VISIBLE
				&& ((android.widget.TextView) event.contentView).getText().toString().startsWith("周末赢豆赛"));
		event.findViewById(R.id.prize_tab).performClick();
		// Each tab refills prizes: two entries on the prize tab, then a single winner, player3, on
		// the winner tab.
		Screens.await(() -> event.prizes.size() == 2);
		assertEquals("第一名", event.prizes.get(0).getTitle());
		event.findViewById(R.id.winner_tab).performClick();
		Screens.await(() -> event.prizes.size() == 1);
		assertEquals("player3", event.prizes.get(0).getTitle());
	}
}
