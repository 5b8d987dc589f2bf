package cn.obdano.mzgame.common;

/**
 * The logged-in user, filled from the login server's packets.
 */
public final class UserInfo2 {

	private static final UserInfo2 instance = new UserInfo2();

	public int userId;
	/** The login name. */
	public String account;
	public int gold;

	public static UserInfo2 getInstance() {
		return instance;
	}
}
