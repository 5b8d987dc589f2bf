/*
 * End-to-end Robolectric tests of GameActivity. table() logs in through LoginLoadingActivity,
 * opens GameHallActivity with the Intent that screen started, clicks the first station and opens
 * the table the hall then starts. Some tests open a second socket to AppConfig.host on port 18082
 * and write frames built by frame() to act as player1 or as a second login. Most tests end with
 * leaveTable(0), and closeScreens closes every screen after each test; the player list and table
 * manager are shared through AppContext.
 */
package cn.obdano.mzgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.obdano.mzgame.common.AppConfig;
import cn.obdano.mzgame.common.AppContext;
import cn.obdano.mzgame.common.FileUtils;
import cn.obdano.mzgame.common.Player;
import cn.obdano.mzgame.common.UserInfo2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.OutputStream;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TableTest {

	/** Logs in, enters the station from the hall and opens the table the room server seated the user at. */
	static GameActivity table(String account, String password) throws Exception {
		// The whole login, hall and seating path runs on each call.
		return Screens.open(GameActivity.class, tableIntent(account, password));
	}

	/** What the hall starts the table with, once the room server has seated the user. */
	static Intent tableIntent(String account, String password) throws Exception {
		// Starts from a logged-out user, so that the login below sets the user up afresh.
		Screens.loggedIn(0, null);
		// The password is encoded the way LoginActivity passes it; type 0 goes with the account
		// login.
		Intent login = new Intent().putExtra("account", account).putExtra("password", FileUtils.encode(password))
				.putExtra("type", 0);
		LoginLoadingActivity loading = Screens.open(LoginLoadingActivity.class, login);
		Screens.await(loading::isFinishing);
		GameHallActivity hall = Screens.open(GameHallActivity.class, shadowOf(loading).getNextStartedActivity());
		((GridView) hall.findViewById(R.id.stationList)).performItemClick(null, 0, 0);
		// The hall starts the table only after the room server answers, so the test waits for it.
		Screens.await(() -> shadowOf(hall).peekNextStartedActivity() != null);
		return shadowOf(hall).getNextStartedActivity();
	}

	@After
	public void closeScreens() {
		// Closing every screen keeps one test's table from answering the next test's server
		// messages.
		Screens.closeAll();
	}

	/** The gold the room server gave for this player, which the rounds played change. */
	private static String gold(String nickName) {
		// Returns null for a nick name that is not in the list, and the test comparing with it
		// then fails.
		for (Player player : AppContext.getInstance().getPlayerList().players) {
			if (player.nickName.equals(nickName)) {
				return String.valueOf(player.gold);
			}
		}
		return null;
	}

	static String text(GameActivity table, int id) {
		return ((TextView) table.findViewById(id)).getText().toString();
	}

	@Test
	public void theTableShowsTheSeatedPlayers() throws Exception {
		GameActivity table = table("player4", "secret4");
		Screens.await(() -> "小明".equals(text(table, R.id.topUserName)));
		// The top seat must show the gold from the player list.
		assertEquals(gold("小明"), text(table, R.id.topmzdouCount));
		assertEquals("小红", text(table, R.id.rightUserName));
		table.leaveTable(0);
	}

	/** Where a view lies on the table, from the table's top left corner. */
	private static Rect place(View view) {
		// Starts from the view's own size at 0,0 and adds each view's left and top on the way up.
		// gameView's own offset is not added, and the view has to lie inside gameView, since the
		// loop stops only at that id. Example: a view at left 10 inside a parent at left 100 gets
		// x from 110.
		Rect place = new Rect(0, 0, view.getWidth(), view.getHeight());
		for (View v = view; v.getId() != R.id.gameView; v = (View) v.getParent()) {
			place.offset(v.getLeft(), v.getTop());
		}
		return place;
	}

	@Test
	public void theSeatsSitWhereTheirNamesSayAndNothingCoversAnother() throws Exception {
		GameActivity table = table("player4", "secret4");
		Screens.await(() -> "小红".equals(text(table, R.id.rightUserName)));
		// A second connection seats player1, so that all four seats are filled before measuring.
		try (Socket other = new Socket(AppConfig.host, 18082)) {
			seatPlayer1(other, table);
			// Without a layout every view is 0×0 and the checks below would prove nothing.
			layOut(table);
		}
		// each seat's player, the frame of his cards, his points and marks; the actions
		int[] seats = {R.id.topUser, R.id.topCard, R.id.topCardInfo, R.id.leftUser, R.id.leftCard, R.id.leftCardInfo,
				R.id.rightUser, R.id.RightCard, R.id.rightCardInfo, R.id.bottomUser, R.id.bottomCard, R.id.bottomCardInfo,
				R.id.start, R.id.getCard, R.id.stopCard, R.id.doubleMoney, R.id.insure};
		// The same 800×480 that layOut uses.
		Rect screen = new Rect(0, 0, 800, 480);
		Rect[] places = new Rect[seats.length];
		for (int i = 0; i < seats.length; i++) {
			View view = table.findViewById(seats[i]);
			// For a CardView, the frame that holds it (its parent) is measured instead.
			places[i] = place(view instanceof CardView ? (View) view.getParent() : view);
			assertTrue(screen.contains(places[i]));
			// j < i checks each pair once: no two places may overlap.
			for (int j = 0; j < i; j++) {
				assertFalse(Rect.intersects(places[i], places[j]));
			}
		}
		Rect top = places[0], left = places[3], right = places[6], bottom = places[9];
		// The seats form a cross: top is highest, left and right share one height, and bottom is
		// lowest.
		assertTrue(top.centerY() < left.centerY() && left.centerY() == right.centerY() && right.centerY() < bottom.centerY());
		// Left is leftmost, top and bottom share one x, and right is rightmost.
		assertTrue(left.centerX() < top.centerX() && top.centerX() == bottom.centerX() && top.centerX() < right.centerX());
	}

	@Test
	public void tappingAHeadShowsThatPlayersInfo() throws Exception {
		GameActivity table = table("player4", "secret4");
		Screens.await(() -> "小明".equals(text(table, R.id.topUserName)));
		table.findViewById(R.id.topuserHead).performClick();
		Dialog info = ShadowDialog.getLatestDialog();
		assertEquals("小明", ((TextView) info.findViewById(R.id.nickName)).getText().toString());
		assertEquals(gold("小明"), ((TextView) info.findViewById(R.id.beanNumber)).getText().toString());
		table.leaveTable(0);
	}

	@Test
	public void theSettingsDialogSetsVolumeAndBrightness() throws Exception {
		GameActivity table = table("player4", "secret4");
		table.findViewById(R.id.volume).performClick();
		Dialog settings = ShadowDialog.getLatestDialog();
		// The small and low buttons both set their seek bars to 0.
		settings.findViewById(R.id.volumeSmall).performClick();
		settings.findViewById(R.id.brightLow).performClick();
		assertEquals(0, ((SeekBar) settings.findViewById(R.id.volumeSeek)).getProgress());
		assertEquals(0, SystemSettings.getVolume());
		assertEquals(0, ((SeekBar) settings.findViewById(R.id.brightSeek)).getProgress());
		// Brightness at seek position 0 is 30 and not 0, so the screen never goes fully dark.
		assertEquals(30, SystemSettings.getBrightness());
		table.leaveTable(0);
	}

	@Test
	public void theToolPanelOpensAndCloses() throws Exception {
		GameActivity table = table("player4", "secret4");
		// isShown is true only for a view attached to a window, so the decor view is added to the
		// window manager first.
		table.getWindowManager().addView(table.getWindow().getDecorView(), table.getWindow().getAttributes());
		table.findViewById(R.id.toolImage).performClick();
		assertTrue(table.findViewById(R.id.tool).isShown());
		table.findViewById(R.id.toolImage).performClick();
		assertEquals(View.GONE, table.findViewById(R.id.tool).getVisibility());
		table.leaveTable(0);
	}

	@Test
	public void changeTableMovesToAnotherTable() throws Exception {
		GameActivity table = table("player4", "secret4");
		Screens.await(() -> "小明".equals(text(table, R.id.topUserName)));
		table.findViewById(R.id.changeTable).performClick();
		// Changing table moves the user to table 1, and the earlier top player's seat is hidden.
		Screens.await(() -> UserInfo2.getInstance().tableId == 1);
		Screens.await(() -> table.findViewById(R.id.topUser).getVisibility() != View.VISIBLE);
		table.leaveTable(0);
	}

	@Test
	public void backLeavesTheTableWhenNoRoundIsOn() throws Exception {
		GameActivity table = table("player4", "secret4");
		// With no round on, back finishes the table at once.
		table.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(table.isFinishing());
	}

	@Test
	public void typedTalkReachesTheTableOverTheSendersHead() throws Exception {
		GameActivity table = table("player4", "secret4");
		Screens.await(() -> "小明".equals(text(table, R.id.topUserName)));
		layOut(table);
		table.findViewById(R.id.talk).performClick();
		Dialog talk = ShadowDialog.getLatestDialog();
		((EditText) talk.findViewById(R.id.textEdit)).setText("大家好");
		talk.findViewById(R.id.sendText).performClick();
		// bottomToastPopup is private and set only once the talk comes back, so it is read by
		// reflection after waiting.
		Screens.await(() -> ReflectionHelpers.getField(table, "bottomToastPopup") != null);
		View bubble = ReflectionHelpers.<PopupWindow>getField(table, "bottomToastPopup").getContentView();
		assertEquals("大家好", ((TextView) bubble.findViewById(R.id.text)).getText().toString());
		table.leaveTable(0);
	}

	@Test
	public void othersSittingDownAndLeavingAppearAndGo() throws Exception {
		GameActivity table = table("player4", "secret4");
		Screens.await(() -> "小明".equals(text(table, R.id.topUserName)));
		try (Socket other = new Socket(AppConfig.host, 18082)) {
			// Closing this socket at the end of try is what takes player1 off the left seat again.
			seatPlayer1(other, table);
		}
		Screens.await(() -> table.findViewById(R.id.leftUser).getVisibility() != View.VISIBLE);
		table.leaveTable(0);
	}

	@Test
	public void loggingInElsewhereTakesTheUserOffHere() throws Exception {
		GameActivity table = table("player4", "secret4");
		try (Socket other = new Socket(AppConfig.host, 18082)) {
			// A room login with user id 10004 on another connection must bring up the
			// logged-in-elsewhere dialog on the table.
			other.getOutputStream().write(roomLogin(10004));
			Screens.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
					&& ShadowDialog.getLatestDialog().findViewById(R.id.ok) != null);
			assertEquals("您的帐号已在别处登录！", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text)).getText().toString());
			ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
			// OK on that dialog finishes the table.
			assertTrue(table.isFinishing());
		}
		// the app has ended: the next test starts it afresh
		AppContext.getInstance().getPlayerList().players.clear();
		AppContext.getInstance().getTableManager().reset();
	}

	@Test
	public void pointsAndThePrizeCountAreDrawnWithinTheirViews() throws Exception {
		GameActivity table = table("player4", "secret4");
		table.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		layOut(table);
		CardInfoView points = table.findViewById(R.id.topCardInfo);
		// Points of 15 must be drawn as two digit bitmaps.
		points.setDisplayValue((byte) 15);
		List<float[]> digits = new ArrayList<>();
		points.draw(new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
				digits.add(new float[] {left, bitmap.getWidth()});
			}
		});
		assertEquals(2, digits.size());
		// Each digit starts 3 px after the previous one ends: the second left minus the first left
		// equals the first width + 3, e.g. 0 and 20 + 3 = 23.
		assertEquals(digits.get(0)[1] + 3, digits.get(1)[0] - digits.get(0)[0], 0);

		MzdouView count = table.findViewById(R.id.mzdouView);
		// The shift is the last translate dx; for 25 it has to lie within the view's own width.
		count.setNumber(25);
		float[] shift = new float[1];
		count.draw(new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)) {
			@Override
			public void translate(float dx, float dy) {
				shift[0] = dx;
			}
		});
		assertTrue(count.getLeft() > 0);
		assertTrue(shift[0] >= 0 && shift[0] < count.getWidth());
	}

	/** Lays the table out on an 800×480 screen, so that the heads have their sizes. */
	static void layOut(GameActivity table) {
		View screen = ((ViewGroup) table.findViewById(android.R.id.content)).getChildAt(0);
		// EXACTLY makes the root take 800×480 whatever its layout parameters ask for.
		screen.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
		screen.layout(0, 0, 800, 480);
	}

	/** player1 logs in to the room on this socket and sits down at the user's table, on the left. */
	static OutputStream seatPlayer1(Socket other, GameActivity table) throws Exception {
		// Writes the room login and then the sit-down frame with an empty body; the left seat's
		// name shows once the table has them.
		OutputStream out = other.getOutputStream();
		out.write(roomLogin(10001));
		out.write(frame(2, 1, ByteBuffer.allocate(0)));
		Screens.await(() -> "player1".equals(text(table, R.id.leftUserName)));
		return out;
	}

	/** A room login (1/4) as this user. */
	private static byte[] roomLogin(int userId) {
		// A 12-byte body with the user id as a little-endian int at byte 8.
		return frame(1, 4, ByteBuffer.allocate(12).order(ByteOrder.LITTLE_ENDIAN).putInt(8, userId));
	}

	/** A frame as the room server reads it: main id, sub id and length, little-endian, then the body. */
	static byte[] frame(int main, int sub, ByteBuffer body) {
		// The length field is the body's capacity, and its whole backing array is written.
		// Example: the room login comes to 8 + 12 = 20 bytes, while frame(2, 1) with an empty body
		// is 8 bytes with length 0.
		return ByteBuffer.allocate(8 + body.capacity()).order(ByteOrder.LITTLE_ENDIAN).putShort((short) main)
				.putShort((short) sub).putInt(body.capacity()).put(body.array()).array();
	}
}
