package cn.obdano.mzgame.common;

/**
 * The app's connections and what they have learnt: the login server client, the game room client,
 * the servers and rooms, the room's tables and users.
 */
public final class AppContext {

	private static final AppContext instance = new AppContext();

	private final GameConnector connector = new GameConnector();
	private final GameConnection gameConnection = new GameConnection();
	private final RoomManager roomManager = new RoomManager();
	private final TableManager tableManager = new TableManager();
	private final PlayerList playerList = new PlayerList();
	public int playMode;

	public static AppContext getInstance() {
		return instance;
	}

	public GameConnector getConnector() {
		return connector;
	}

	public GameConnection getGameConnection() {
		return gameConnection;
	}

	public RoomManager getRoomManager() {
		return roomManager;
	}

	public TableManager getTableManager() {
		return tableManager;
	}

	public PlayerList getPlayerList() {
		return playerList;
	}
}
