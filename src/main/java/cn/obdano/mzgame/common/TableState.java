package cn.obdano.mzgame.common;

/** A table of the room: its seats, and whether it is locked or playing. */
public final class TableState {
	public int tableNo;
	public int seatCount;
	public SeatState[] seats;
	boolean locked;
	boolean started;
}
