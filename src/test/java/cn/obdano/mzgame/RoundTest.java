package cn.obdano.mzgame;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import cn.obdano.mzgame.common.AppConfig;
import cn.obdano.mzgame.common.AppContext;
import cn.obdano.mzgame.common.UserInfo2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import standin.Rounds;
import standin.StandInServer;

/** A round of 21 at the first table, where the room server's two players sit at seats 0 and 1 and the user at seat 2. */
@RunWith(RobolectricTestRunner.class)
public class RoundTest {

	/** Cards: suit in the high nibble (0 diamond, 1 club, 2 heart, 3 spade), rank in the low. */
	private static final byte TEN = 0x0A, CLUB_TEN = 0x1A, HEART_TEN = 0x2A, SPADE_TEN = 0x3A, SEVEN = 0x17,
			KING = 0x2D, SIX = 0x06, ACE = 0x31, FIVE = 0x25, FOUR = 0x14;

	/**
	 * Leaving any open table and waiting for room 0 to settle keeps a half-finished round from
	 * carrying into the next test.
	 */
	@After
	public void closeScreens() throws Exception {
		Screens.closeAll();
		Rounds.awaitSettled(0);
	}

	/** The table for player4, ready and with the bet panel up; the server's banker deals in seat order from seat 1. */
	private static GameActivity betting(int banker, byte... cards) throws Exception {
		GameActivity table = TableTest.table("player4", "secret4");
		Screens.await(() -> "小明".equals(TableTest.text(table, R.id.topUserName)));
		// The cards are arranged before Start is pressed, so the server deals exactly these in the
		// given order.
		Rounds.arrange(0, banker, cards);
		table.findViewById(R.id.start).performClick();
		// When the user is the banker (seat 2), there is no bet panel to wait for.
		if (banker != 2) {
			Screens.await(() -> table.betLayout.getVisibility() == View.VISIBLE);
		}
		return table;
	}

	/** Dealt: seat 1, the user (seat 2), the banker (seat 0), twice; the user bets the cell score. */
	private static GameActivity dealt(byte... cards) throws Exception {
		GameActivity table = betting(0, cards);
		table.findViewById(R.id.betBtn).performClick();
		// cardCounts[0] counts the user's hand, so two cards means the first deal has reached the
		// user.
		Screens.await(() -> table.cardCounts[0] == 2);
		return table;
	}

	/** The cards in flight to a hand: their 500 ms animations, not yet ended. */
	private static List<Animation> flights(GameActivity table) {
		ViewGroup screen = table.findViewById(R.id.gameView);
		List<Animation> flights = new ArrayList<>();
		for (int i = 0; i < screen.getChildCount(); i++) {
			Animation flight = screen.getChildAt(i).getAnimation();
			// An animation that has ended belongs to a card that has already landed, so only
			// running ones are collected.
			if (flight != null && !flight.hasEnded()) {
				flights.add(flight);
			}
		}
		return flights;
	}

	/** Lands the cards in flight, as their 500 ms animations would. */
	private static void land(GameActivity table) throws Exception {
		for (Animation flight : flights(table)) {
			long now = android.os.SystemClock.uptimeMillis();
			// The first call starts the animation at now. The second, 1000 ms later, is past its
			// 500 ms length, so the animation ends and its end listener runs.
			flight.getTransformation(now, new Transformation());
			flight.getTransformation(now + 1000, new Transformation());
		}
		Screens.await(() -> true);
	}

	/** What the score box shows of each hand: the second cell of each player's row. */
	private static List<String> handsShown(GameActivity table) {
		// scoreTable is private, so it is read by reflection. Children that are not table rows are
		// skipped, and only rows yield a hand.
		ViewGroup rows = ReflectionHelpers.getField(table, "scoreTable");
		List<String> hands = new ArrayList<>();
		for (int i = 0; i < rows.getChildCount(); i++) {
			if (rows.getChildAt(i) instanceof TableRow) {
				hands.add(((TextView) ((TableRow) rows.getChildAt(i)).getChildAt(1)).getText().toString());
			}
		}
		return hands;
	}

	/** Waits for the room server to settle the round, then for the table to show the scores. */
	private static void awaitScores() throws Exception {
		Rounds.awaitSettled(0);
		// The result dialog is the one holding an image view, which tells it apart from other
		// dialogs.
		Screens.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.image) != null);
	}

	private static int resultImage() {
		ImageView image = ShadowDialog.getLatestDialog().findViewById(R.id.image);
		// The result is identified by the drawable resource its image was created from.
		return shadowOf(image.getDrawable()).getCreatedFromResId();
	}

	/**
	 * Seat 1 holds club ten and seven (17), the user heart ten and king (20), and the banker ten
	 * and six (16). The banker then draws the spade ten and bursts at 26. The user stands and wins
	 * the stake of 100.
	 */
	@Test
	public void aRoundPlaysFromReadyToSettlement() throws Exception {
		GameActivity table = dealt(CLUB_TEN, HEART_TEN, TEN, SEVEN, KING, SIX, SPADE_TEN);
		int gold = UserInfo2.getInstance().gold;
		table.findViewById(R.id.stopCard).performClick();
		// Standing starts the banker's draw, so a card in flight is awaited and landed before
		// settlement.
		Screens.await(() -> !flights(table).isEmpty());
		land(table);
		awaitScores();
		assertEquals(R.drawable.text_win, resultImage());
		assertTrue(handsShown(table).containsAll(List.of("17", "20", "爆牌")));
		Screens.await(() -> UserInfo2.getInstance().gold == gold + 100);
		assertEquals(String.valueOf(gold + 100), TableTest.text(table, R.id.bottommzdouCount));
		assertEquals(View.VISIBLE, table.startButton.getVisibility());
	}

	/** Drags the bet wheel by this many 20-pixel steps, up when positive. */
	private static void drag(GameActivity table, int steps) {
		View wheel = table.findViewById(R.id.betScroller);
		wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 5000, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 5000 - 20 * steps, 0));
	}

	/**
	 * One 20-pixel step is 100. A hundred steps up stop at the maximum, 1000, and a hundred down
	 * stop at the cell score, 100. Two steps up from there give 300, which shows as the wager once
	 * the bet is placed.
	 */
	@Test
	public void theBetWheelSetsTheStakeBetweenTheCellScoreAndTheMaximum() throws Exception {
		GameActivity table = betting(0);
		drag(table, 100);
		assertEquals(1000, table.currentBet);
		drag(table, -100);
		assertEquals(100, table.currentBet);
		drag(table, 2);
		table.findViewById(R.id.betBtn).performClick();
		Screens.await(() -> "300".equals(TableTest.text(table, R.id.bottomWagerNumber)));
	}

	/**
	 * During a round, back only opens a confirmation; the table finishes only after OK.
	 */
	@Test
	public void backDuringARoundAsksBeforeLeaving() throws Exception {
		GameActivity table = dealt(CLUB_TEN, HEART_TEN, TEN, SEVEN, KING, SIX);
		table.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(table.isFinishing());
		TextView text = ShadowDialog.getLatestDialog().findViewById(R.id.text);
		assertTrue(text.getText().toString().startsWith("您正在游戏中"));
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		assertTrue(table.isFinishing());
	}

	/**
	 * The user holds heart ten and spade nine (19) and the banker holds king and ace. With 150
	 * gold, doubling the 100 stake is not offered, but insurance is. Insuring raises the wager to
	 * 150, turns insurance off and leaves standing open.
	 */
	@Test
	public void doubleAndInsuranceAreOfferedOnlyWhenTheRulesAllow() throws Exception {
		StandInServer.setGold("player4", 150);
		try {
			GameActivity table = dealt(CLUB_TEN, HEART_TEN, KING, SEVEN, (byte) 0x39, ACE);
			assertTrue(table.getCardButton.isClickable());
			assertFalse(table.doubleButton.isClickable());
			assertTrue(table.insureButton.isClickable());
			table.findViewById(R.id.insure).performClick();
			Screens.await(() -> "150".equals(TableTest.text(table, R.id.bottomWagerNumber)));
			assertFalse(table.insureButton.isClickable());
			assertTrue(table.stopCardButton.isClickable());
		} finally {
			StandInServer.setGold("player4", 10000);
		}
	}

	/**
	 * The user holds heart ten and six (16), hits, draws the spade ten and bursts at 26 with three
	 * cards. The scores are awaited before the card lands, so settlement does not wait for the
	 * animation.
	 */
	@Test
	public void hitTakesACardAndABurstLoses() throws Exception {
		GameActivity table = dealt(CLUB_TEN, HEART_TEN, TEN, SEVEN, SIX, KING, SPADE_TEN);
		table.findViewById(R.id.getCard).performClick();
		awaitScores();
		land(table);
		assertEquals(3, ((CardView) table.findViewById(R.id.bottomCard)).getCardCount());
		assertEquals(R.drawable.text_lose, resultImage());
	}

	/**
	 * The user holds heart five and six (11). Doubling raises the wager to 200 and draws the spade
	 * ten for 21. That beats the banker's ten and spade seven (17), so gold rises by 200.
	 */
	@Test
	public void doubleTakesOneCardAndDoublesTheStake() throws Exception {
		GameActivity table = dealt(CLUB_TEN, FIVE, TEN, SEVEN, SIX, (byte) 0x37, SPADE_TEN);
		int gold = UserInfo2.getInstance().gold;
		table.findViewById(R.id.doubleMoney).performClick();
		Screens.await(() -> "200".equals(TableTest.text(table, R.id.bottomWagerNumber)));
		awaitScores();
		land(table);
		assertEquals(3, ((CardView) table.findViewById(R.id.bottomCard)).getCardCount());
		Screens.await(() -> UserInfo2.getInstance().gold == gold + 200);
	}

	/**
	 * The banker's king and ace make a blackjack against the user's 19. With insurance the wager
	 * shows 150, the result is a tie, and the user's gold after settlement equals the gold before.
	 */
	@Test
	public void insurancePaysWhenTheBankerHasBlackJack() throws Exception {
		GameActivity table = dealt(CLUB_TEN, HEART_TEN, KING, SEVEN, (byte) 0x39, ACE);
		int gold = UserInfo2.getInstance().gold;
		table.findViewById(R.id.insure).performClick();
		Screens.await(() -> "150".equals(TableTest.text(table, R.id.bottomWagerNumber)));
		table.findViewById(R.id.stopCard).performClick();
		awaitScores();
		assertEquals(R.drawable.text_tie_game, resultImage());
		assertEquals(gold, UserInfo2.getInstance().gold);
	}

	/**
	 * Setting the timer text to 0 and calling onTimer acts as the timer running out. The first
	 * expiry places the bet, so cards are dealt and the action timer runs again. The second expiry
	 * stands for the user, and the round settles.
	 */
	@Test
	public void theActionTimerBetsAndStandsForAnIdlePlayer() throws Exception {
		GameActivity table = betting(0, CLUB_TEN, HEART_TEN, TEN, SEVEN, KING, SIX, SPADE_TEN);
		table.timer.setTime("0");
		table.onTimer(table.actionTimer);
		Screens.await(() -> table.cardCounts[0] == 2 && table.actionTimer.isRunning());
		table.timer.setTime("0");
		table.onTimer(table.actionTimer);
		awaitScores();
	}

	/**
	 * When the countdown between rounds runs out, the screen leaves the table.
	 */
	@Test
	public void theCountdownBetweenRoundsLeavesTheTable() throws Exception {
		GameActivity table = TableTest.table("player4", "secret4");
		Screens.await(() -> table.countdownTimer.isRunning());
		table.timer.setTime("0");
		table.onTimer(table.countdownTimer);
		assertTrue(table.isFinishing());
	}

	/**
	 * With the user as banker and the same deal order, the user holds heart ten and six (16).
	 * Standing at 16 only shows the banker prompt. Hitting draws the four for 20, after which
	 * hitting is closed. Standing then wins over seat 1's club ten and club eight and seat 0's ten
	 * and heart eight, both 18.
	 */
	@Test
	public void aBankerUserStandsOnlyAtSeventeenOrMore() throws Exception {
		GameActivity table = betting(2, CLUB_TEN, HEART_TEN, TEN, (byte) 0x18, (byte) 0x28, SIX, FOUR);
		Screens.await(() -> table.cardCounts[0] == 2 && table.bankerTurn);
		table.findViewById(R.id.stopCard).performClick();
		assertEquals(View.VISIBLE, table.bankerPrompt.getVisibility());
		table.findViewById(R.id.getCard).performClick();
		Screens.await(() -> table.cardCounts[0] == 3);
		land(table);
		assertFalse(table.getCardButton.isClickable());
		table.findViewById(R.id.stopCard).performClick();
		awaitScores();
		assertEquals(R.drawable.text_win, resultImage());
	}

	@Test
	public void aRoundRunningWhenTheUserComesBackIsRestored() throws Exception {
		GameActivity table = dealt(CLUB_TEN, HEART_TEN, TEN, SEVEN, KING, SIX, SPADE_TEN);
		// Disconnecting and closing the screens leaves the round running on the server. The new
		// table must rebuild it, including the user's two cards in handCards[0] and in the card
		// view.
		AppContext.getInstance().getGameConnection().disconnect();
		Screens.closeAll();
		GameActivity again = TableTest.table("player4", "secret4");
		Screens.await(() -> again.cardCounts[0] == 2);
		assertArrayEquals(new byte[] {HEART_TEN, KING}, java.util.Arrays.copyOf(again.handCards[0], 2));
		assertEquals(2, ((CardView) again.findViewById(R.id.bottomCard)).getCardCount());
		again.findViewById(R.id.stopCard).performClick();
		awaitScores();
	}

	@Test
	public void bettingWhenTheUserComesBackIsRestored() throws Exception {
		// The round is left at the betting stage. On return the bet panel is shown again, and
		// betting still deals.
		betting(0);
		AppContext.getInstance().getGameConnection().disconnect();
		Screens.closeAll();
		GameActivity again = TableTest.table("player4", "secret4");
		Screens.await(() -> again.betLayout.getVisibility() == View.VISIBLE);
		again.findViewById(R.id.betBtn).performClick();
		Screens.await(() -> again.cardCounts[0] == 2);
	}

	@Test
	public void aLostConnectionIsMadeAgainAndTheRoundGoesOn() throws Exception {
		GameActivity table = dealt(CLUB_TEN, HEART_TEN, TEN, SEVEN, KING, SIX, SPADE_TEN);
		// Closing the session starts the screen's reconnect. The wait needs both a connected
		// session and reconnectCount back at 0 before the round plays on to a win.
		AppContext.getInstance().getGameConnection().getSession().close(true);
		Screens.await(() -> AppContext.getInstance().getGameConnection().getSession().isConnected()
				&& ReflectionHelpers.<Integer>getField(table, "reconnectCount") == 0);
		table.findViewById(R.id.stopCard).performClick();
		awaitScores();
		assertEquals(R.drawable.text_win, resultImage());
	}

	@Test
	public void theOnlinePrizeIsClaimedAndCounted() throws Exception {
		// Calling onTimer with the idle timer shows the prize icon. Tapping it claims the prize,
		// hides the icon and shows mzdouView.
		GameActivity table = TableTest.table("player4", "secret4");
		table.onTimer(table.idleTimer);
		assertEquals(View.VISIBLE, table.mzdouImage2.getVisibility());
		table.mzdouImage2.performClick();
		Screens.await(() -> table.mzdouImage2.getVisibility() == View.GONE);
		Screens.await(() -> table.findViewById(R.id.mzdouView).getVisibility() == View.VISIBLE);
	}

	@Test
	public void theWaitForThePrizeRestartsWhenTappedAfterFiveMinutes() throws Exception {
		GameActivity table = TableTest.table("player4", "secret4");
		// Six minutes back is beyond five, so tapping the first icon brings up the second one
		// again.
		table.lastActionTime = System.currentTimeMillis() - 6 * 60000L;
		table.mzdouImage1.performClick();
		assertEquals(View.VISIBLE, table.mzdouImage2.getVisibility());
	}

	@Test
	public void tooLittleGoldToPlayLeadsToTheShop() throws Exception {
		// With 50 gold, below the 100 cell score, Start brings up a dialog with a pay button. Pay
		// opens ShopActivity and finishes the table.
		GameActivity table = TableTest.table("player4", "secret4");
		StandInServer.setGold("player4", 50);
		try {
			table.findViewById(R.id.start).performClick();
			Screens.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.pay) != null);
			ShadowDialog.getLatestDialog().findViewById(R.id.pay).performClick();
			assertEquals(ShopActivity.class.getName(), shadowOf(table).getNextStartedActivity().getComponent().getClassName());
			assertTrue(table.isFinishing());
			} finally {
			StandInServer.setGold("player4", 10000);
		}
	}

	@Test
	public void aPlayerLeftWithTooLittleGoldIsOfferedTheShop() throws Exception {
		StandInServer.setGold("player4", 150);
		try {
			// At 150 gold the user stands on heart ten and six (16) and loses 100 to the banker's
			// ten and king (20). That leaves 50, below the cell score, so settlement offers the
			// shop.
			GameActivity table = dealt(CLUB_TEN, HEART_TEN, TEN, SEVEN, SIX, KING);
			table.findViewById(R.id.stopCard).performClick();
			Rounds.awaitSettled(0);
			Screens.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.pay) != null);
			ShadowDialog.getLatestDialog().findViewById(R.id.pay).performClick();
			assertEquals(ShopActivity.class.getName(), shadowOf(table).getNextStartedActivity().getComponent().getClassName());
		} finally {
			StandInServer.setGold("player4", 10000);
		}
	}

	/**
	 * A second client seated as player 1 sends frames 101/202 whose little-endian body is the URL
	 * length, two zero ints, then the URL bytes. A URL with no clip behind it leaves
	 * voicePopups[3] not showing. The real clip is downloaded and decoded into a file that starts
	 * with RIFF.
	 */
	@Test
	public void anotherPlayersVoiceClipIsDecodedAndPlayed() throws Exception {
		GameActivity table = TableTest.table("player4", "secret4");
		Screens.await(() -> "小明".equals(TableTest.text(table, R.id.topUserName)));
		String url = "http://" + AppConfig.host + ":18080/files/voice/10001_1.ilbc";
		try (Socket other = new Socket(AppConfig.host, 18082)) {
			OutputStream out = TableTest.seatPlayer1(other, table);
			TableTest.layOut(table);
			String missing = url.replace("10001_1", "10001_2");
			out.write(TableTest.frame(101, 202, ByteBuffer.allocate(12 + missing.length()).order(ByteOrder.LITTLE_ENDIAN)
					.putInt(missing.length()).putInt(0).putInt(0).put(missing.getBytes())));
			Screens.await(() -> table.voicePopups[3] != null && !table.voicePopups[3].isShowing());
			out.write(TableTest.frame(101, 202, ByteBuffer.allocate(12 + url.length()).order(ByteOrder.LITTLE_ENDIAN)
					.putInt(url.length()).putInt(0).putInt(0).put(url.getBytes())));
			File wav = new File(AppConfig.cacheDir + cn.obdano.mzgame.common.FileUtils.toFileName(url) + ".ilbc");
			// The decoded file, named from the URL in the cache directory, is a 44-byte WAV header
			// plus 33*480 bytes; its length is polled until decoding completes.
			Screens.await(() -> wav.length() == 44 + 33 * 480);
			assertEquals("RIFF", new String(Files.readAllBytes(wav.toPath()), 0, 4));
			Screens.await(() -> table.voicePopups[3] != null && !table.voicePopups[3].isShowing() && !SoundManager.ilbcBusy);
			// Once ilbcBusy is false the first playback is over. Playing the same URL again must
			// leave the cached file at the same length.
			SoundManager.playDownloadable(url, () -> { });
			assertEquals(44 + 33 * 480, wav.length());
		}
	}
}
