/*
 * Holds the current room's tables in a list and lets callers lock, start and seat players by
 * number. Every lookup goes through getTable and seat, which check both indexes, so a bad number
 * makes the setters do nothing and the getters return null or false. For example, with 3 tables
 * getTable(3) is null and setTableLocked(3, true) is ignored.
 */
package cn.obdano.mzgame.common;

import java.util.ArrayList;
import java.util.List;

/**
 * The tables of the room the user is in.
 */
public final class TableManager {

	private final List<TableState> tables = new ArrayList<TableState>();

	/** Forgets the room's tables, as when leaving it. */
	public void reset() {
		tables.clear();
	}

	public void addTable(TableState table) {
		tables.add(table);
	}

	public int getTableCount() {
		return tables.size();
	}

	public TableState getTable(int tableNo) {
		// The list position selects the table, not TableState.tableNo.
		return tableNo >= 0 && tableNo < tables.size() ? tables.get(tableNo) : null;
	}

	public void setTableLocked(int tableNo, boolean locked) {
		TableState table = getTable(tableNo);
		if (table != null) {
			table.locked = locked;
		}
	}

	public void setTableStarted(int tableNo, boolean started) {
		TableState table = getTable(tableNo);
		if (table != null) {
			table.started = started;
		}
	}

	public boolean isTableStarted(int tableNo) {
		TableState table = getTable(tableNo);
		return table != null && table.started;
	}

	private SeatState seat(int tableNo, int seatNo) {
		TableState table = getTable(tableNo);
		return table != null && seatNo >= 0 && seatNo < table.seats.length ? table.seats[seatNo] : null;
	}

	public void setPlayer(int tableNo, int seatNo, Player player) {
		SeatState seat = seat(tableNo, seatNo);
		if (seat != null) {
			seat.player = player;
		}
	}

	public Player getPlayer(int tableNo, int seatNo) {
		SeatState seat = seat(tableNo, seatNo);
		return seat == null ? null : seat.player;
	}

	public void clearTable(int tableNo) {
		TableState table = getTable(tableNo);
		if (table != null) {
			for (SeatState seat : table.seats) {
				// Each entry of seats must be non-null here, as it is dereferenced without a
				// check.
				seat.player = null;
			}
		}
	}
}
