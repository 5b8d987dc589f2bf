package cn.obdano.mzgame.common;

/**
 * The logged-in user: his profile from the login server (1/100), and his place and scores in the
 * game room.
 */
public final class UserInfo2 {

	private static final UserInfo2 instance = new UserInfo2();

	public int userId;
	/** The login name. */
	public String account;
	public String password;
	public String nickName;
	public String faceUrl;
	public String avatar;
	public String province;
	public String notice;
	public String signature;
	public String sessionKey = "";
	public int balance;
	public byte ageGroup;
	public byte identityType;
	public int gold;
	public int experience;
	public int exp;
	public int diamonds;
	public int score;
	public int gameGold;
	public int insureScore;
	public int winCount;
	public int lostCount;
	public int drawCount;
	public int fleeCount;
	public int rank;
	public int vipFlag;
	public int vipLevel;
	public int faceId;
	public byte userType;
	public byte gender;
	public int level;
	public int roomId;
	/** The own table and seat in the game room, -1 when none. */
	public int tableId = -1;
	public int seatNo = -1;
	public byte status;
	public int reconnectTableId = -1;
	/** The room and table picked in the hall, -1 when none, and the hall's page. */
	public int selectedRoomId = -1;
	public int selectedTableId = -1;
	public int hallPage = 1;
	/** Days logged in in a row, and whether today's login prize was received (1). */
	public int loginDays;
	/** The last room error, and when the user last acted at the table (0: not counting). */
	public int errorCode;
	public int errorSubCode;
	public long lastActionTime;
	/** Set once the login server has sent the profile. */
	public boolean loggedIn;
	public int prizeReceived;
	public int reconnectChairId = -1;

	public static UserInfo2 getInstance() {
		return instance;
	}
}
