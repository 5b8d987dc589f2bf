/*
 * Holds one room user's state as public fields. clone makes a shallow copy, which is enough
 * because every field is a primitive, a String or a Byte.
 */
package cn.obdano.mzgame.common;

import java.io.Serializable;

/** A user in a game room, as the room server describes him. */
public final class Player implements Serializable, Cloneable {
	public int userId;
	public byte gender;
	public byte rank;
	public int gold;
	/**
	 * -1 means the user is not yet at a table or in a seat.
	 */
	public int tableId = -1;
	public int seatNo = -1;
	public Byte status = 0;
	public long balance;
	public int bank;
	public int score;
	public int gameGold;
	public int insureScore;
	public int winCount;
	public int lostCount;
	public int drawCount;
	public int fleeCount;
	public int charm;
	public int experience;
	public String realName;
	public String nickName;
	public String signature;
	public String avatarUrl;
	public int faceId;
	public byte userType;
	public int exp;
	public int level;
	public int roomId;

	@Override
	public Player clone() {
		try {
			return (Player) super.clone();
		} catch (CloneNotSupportedException e) {
			// This cannot happen, since the class implements Cloneable.
			throw new AssertionError(e);
		}
	}
}
