package cn.obdano.mzgame.common;

/** A seat of a table and who sits there. */
public final class SeatState {
	public int seatNo;
	public Player player;
}
