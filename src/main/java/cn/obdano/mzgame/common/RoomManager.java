package cn.obdano.mzgame.common;

import java.util.ArrayList;
import java.util.List;

/**
 * The game servers and their rooms, as the login server last sent them.
 */
public final class RoomManager {

	public final List<ServerEntry> servers = new ArrayList<ServerEntry>();

	/** The room with the given id, at any server. */
	public PlayerSnapshot findSnapshot(short roomId) {
		for (ServerEntry entry : servers) {
			for (PlayerSnapshot snapshot : entry.snapshots) {
				if (snapshot.tableNo == roomId) {
					return snapshot;
				}
			}
		}
		return null;
	}
}
