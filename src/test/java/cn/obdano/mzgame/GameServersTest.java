/*
 * Runs the login and game connections against a server started once for the class, checking a
 * right password, a wrong password and sitting down at a table. Front is the screen in front, so
 * the handler messages that the connections post land in its list. Each test waits for those
 * messages by number through Front.await before it reads UserInfo2 and the room and table managers
 * that the answers fill in.
 */
package cn.obdano.mzgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Message;

import cn.obdano.mzgame.common.AppContext;
import cn.obdano.mzgame.common.BaseActivity;
import cn.obdano.mzgame.common.GameConnection;
import cn.obdano.mzgame.common.GameConnector;
import cn.obdano.mzgame.common.PlayerSnapshot;
import cn.obdano.mzgame.common.UserInfo2;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class GameServersTest {

	/** A screen in front that keeps what the connections tell it. */
	public static class Front extends BaseActivity {
		final List<Message> received = new ArrayList<>();

		@Override
		protected boolean handleMessage(Message msg) {
			// Copied, because Android recycles a message once it has been handled.
			received.add(Message.obtain(msg));
			return true;
		}

		/**
		 * Idles the main looper and scans the list up to 250 times, 20 ms apart, which is about
		 * five seconds. A match is removed, so each message is used only once, and the order in
		 * which messages arrived does not matter.
		 */
		Message await(int what) throws InterruptedException {
			for (int i = 0; i < 250; i++) {
				ShadowLooper.idleMainLooper();
				for (Message m : received) {
					if (m.what == what) {
						received.remove(m);
						return m;
					}
				}
				Thread.sleep(20);
			}
			throw new AssertionError("no message " + what + " in " + received);
		}
	}

	@BeforeClass
	public static void servers() throws Exception {
		StandInServer.start();
	}

	private static Front login(String account, String password) throws Exception {
		Front front = Robolectric.buildActivity(Front.class).setup().get();
		GameConnector connector = AppContext.getInstance().getConnector();
		connector.connect();
		// 1 is the connected message that NetworkConnection posts, so login is sent only once the
		// socket is open.
		front.await(1);
		assertTrue(connector.login(account, password));
		return front;
	}

	@Test
	public void rightPasswordFillsProfileAndRooms() throws Exception {
		Front front = login("player3", "secret3");
		front.await(101);
		front.await(104);
		front.await(103);
		AppContext.getInstance().getConnector().disconnect();
		assertEquals(10003, UserInfo2.getInstance().userId);
		assertEquals("player3", UserInfo2.getInstance().nickName);
		PlayerSnapshot room = AppContext.getInstance().getRoomManager().servers.get(0).getSnapshot();
		// getSnapshot picks the snapshot with the lowest userId at the station, and findSnapshot
		// must return that same object by its tableNo.
		assertEquals(18082, room.flags);
		assertEquals(room, AppContext.getInstance().getRoomManager().findSnapshot(room.tableNo));
	}

	@Test
	public void wrongPasswordDeliversTheReason() throws Exception {
		Front front = login("player1", "wrong");
		Bundle failure = (Bundle) front.await(102).obj;
		assertEquals("帐号或密码错误！", failure.getString("errorDescribe"));
		AppContext.getInstance().getConnector().disconnect();
	}

	@Test
	public void enteringARoomSeatsTheUser() throws Exception {
		Front front = login("player2", "secret2");
		front.await(103);
		AppContext.getInstance().getConnector().disconnect();
		PlayerSnapshot room = AppContext.getInstance().getRoomManager().servers.get(0).getSnapshot();
		GameConnection connection = AppContext.getInstance().getGameConnection();
		// Passes the chosen room's nickName and flags fields as sendPacket's arguments, then waits
		// for 1 before logging in to that game server.
		connection.sendPacket(room.nickName, room.flags);
		front.await(1);
		connection.sendLogin();
		assertEquals(false, ((Bundle) front.await(1014).obj).getBoolean("startgame"));
		connection.sitDown("123");
		Bundle seated = (Bundle) front.await(1010).obj;
		UserInfo2 user = UserInfo2.getInstance();
		assertEquals(user.tableId, seated.getInt("tableID"));
		// Sitting down must also place the user in the table manager at his own tableId and
		// seatNo.
		assertNotNull(AppContext.getInstance().getTableManager().getPlayer(user.tableId, user.seatNo));
		assertEquals(user.userId, AppContext.getInstance().getTableManager().getPlayer(user.tableId, user.seatNo).userId);
		connection.disconnect();
	}
}
