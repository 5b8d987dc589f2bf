package cn.obdano.mzgame;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import cn.obdano.mzgame.common.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TableTest {

	/** Logs in, enters the station from the hall and opens the table the room server seated the user at. */
	static GameActivity table(String account, String password) throws Exception {
		Screens.loggedIn(0, null);
		Intent login = new Intent().putExtra("account", account).putExtra("password", FileUtils.encode(password))
				.putExtra("type", 0);
		LoginLoadingActivity loading = Screens.open(LoginLoadingActivity.class, login);
		Screens.await(loading::isFinishing);
		GameHallActivity hall = Screens.open(GameHallActivity.class, shadowOf(loading).getNextStartedActivity());
		((GridView) hall.findViewById(R.id.stationList)).performItemClick(null, 0, 0);
		Screens.await(() -> shadowOf(hall).peekNextStartedActivity() != null);
		return Screens.open(GameActivity.class, shadowOf(hall).getNextStartedActivity());
	}

	private static String text(GameActivity table, int id) {
		return ((TextView) table.findViewById(id)).getText().toString();
	}

	@Test
	public void theTableShowsTheSeatedPlayers() throws Exception {
		GameActivity table = table("player4", "secret4");
		Screens.await(() -> "小明".equals(text(table, R.id.topUserName)));
		assertEquals("10000", text(table, R.id.topmzdouCount));
		assertEquals("小红", text(table, R.id.rightUserName));
		table.gameConnection.disconnect();
	}
}
