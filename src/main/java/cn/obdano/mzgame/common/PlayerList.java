package cn.obdano.mzgame.common;

import java.util.ArrayList;
import java.util.List;

/** The users of the room the user is in. */
public final class PlayerList {

	public final List<Player> players = new ArrayList<Player>();

	public Player getPlayer(int userId) {
		for (Player player : players) {
			if (player.userId == userId) {
				return player;
			}
		}
		return null;
	}

	/** The user has left his table: his own seat is cleared. */
	public void resetSelf() {
		UserInfo2 self = UserInfo2.getInstance();
		self.tableId = -1;
		self.seatNo = -1;
	}
}
