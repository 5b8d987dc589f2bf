package cn.obdano.mzgame.common;

import java.util.ArrayList;
import java.util.List;

/**
 * A game server (station) of the login server's list, with the rooms (snapshots) it offers.
 */
public final class ServerEntry {

	private short id;
	private short type;
	private short status;
	private short port;
	private String name;
	private String host;
	final List<PlayerSnapshot> snapshots = new ArrayList<PlayerSnapshot>();
	private PlayerSnapshot selected;

	public short getId() {
		return id;
	}

	public void setId(short id) {
		this.id = id;
	}

	public void setType(short type) {
		this.type = type;
	}

	public void setStatus(short status) {
		this.status = status;
	}

	public void setPort(short port) {
		this.port = port;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public void addPlayer(PlayerSnapshot snapshot) {
		snapshots.add(snapshot);
	}

	/** Picks the room to enter at this station: the one with the fewest players. */
	public void update() {
		selected = null;
		for (PlayerSnapshot snapshot : snapshots) {
			if (selected == null || snapshot.userId < selected.userId) {
				selected = snapshot;
			}
		}
	}

	public PlayerSnapshot getSnapshot() {
		if (selected == null) {
			update();
		}
		return selected;
	}

	public String getStationName() {
		return name;
	}

	/** The cell score of the room to enter. */
	public String getCellText() {
		PlayerSnapshot snapshot = getSnapshot();
		return snapshot == null ? "" : "底分 " + snapshot.level;
	}
}
