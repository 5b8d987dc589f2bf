package standin;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.Map;

/**
 * Stand-in for the login server: account, registration, guest and third-party logins, each
 * answered with the profile (1/100), the game servers (2/102), their rooms (2/103, 2/104) and
 * 1/102; or 1/101 with the reason.
 */
final class LoginServer {

	private static final int HEADER = 12;
	private static int guests;

	static void start(String host, int port) throws IOException {
		Frames.listen(host, port, LoginServer::serve);
	}

	private static void serve(Socket socket) {
		try {
			Frames.Peer peer = new Frames.Peer(socket);
			while (true) {
				peer.read();
				if (peer.main == 1) {
					answer(peer, login(peer.sub, peer.body));
				}
			}
		} catch (IOException e) {
			// the app hung up
		}
	}

	/** The user a login packet names, or the reason it is refused. */
	private static Object login(short sub, ByteBuffer body) {
		Data data = StandInServer.data;
		body.position(HEADER);
		synchronized (data) {
			switch (sub) {
				case 5: {
					Data.User user = data.users.get(Frames.getString(body, 32));
					String password = Frames.getString(body, 36);
					return user != null && (user.password.equals(password) || StandInServer.passwordSlot(user.password).equals(password))
							? user : "帐号或密码错误！";
				}
				case 6: {
					Data.User user = data.newUser(Frames.getString(body, 32), Frames.getString(body, 36));
					return user != null ? user : "该帐号已被注册！";
				}
				case 7: {
					Data.User user;
					do {
						user = data.newUser("guest" + (++guests), "");
					} while (user == null);
					user.nickName = "游客" + guests;
					return user;
				}
				case 8: {
					String uid = Frames.getString(body, 32);
					String nickName = Frames.getString(body, 32);
					byte gender = body.get();
					byte userType = body.get();
					String account = "u" + userType + "_" + uid;
					Data.User user = data.users.containsKey(account) ? data.users.get(account) : data.newUser(account, "");
					user.nickName = nickName;
					user.gender = gender;
					return user;
				}
				default:
					return "请求不正确！";
			}
		}
	}

	private static void answer(Frames.Peer peer, Object result) {
		if (!(result instanceof Data.User)) {
			ByteBuffer error = Frames.buffer(256);
			error.putInt(1);
			error.put(result.toString().getBytes(Frames.GBK));
			peer.send(1, 101, error);
			return;
		}
		Data.User user = (Data.User) result;
		ByteBuffer profile = Frames.buffer(512);
		int rank = 1;
		synchronized (StandInServer.data) {
			for (Data.User other : StandInServer.data.users.values()) {
				rank += other.gold > user.gold ? 1 : 0;
			}
		}
		profile.putInt(user.id).putInt(user.insure).putShort((short) 0).putShort((short) 0).putInt(user.gold)
				.putLong(user.experience).putInt(0).putInt(user.score);
		user.putRecord(profile).putInt(rank);
		Frames.putField(profile, 3, user.nickName);
		Frames.putField(profile, 4, StandInServer.baseUrl() + "/" + user.faceUrl);
		profile.putShort((short) 4).putShort((short) 12).putInt(user.loginDays);
		profile.putShort((short) 0).putShort((short) 0);
		peer.send(1, 100, profile);

		String host = StandInServer.config.getProperty("host");
		int roomPort = Integer.parseInt(StandInServer.config.getProperty("room_port"));
		ByteBuffer servers = Frames.buffer(168);
		servers.putShort((short) 1).putShort((short) 1).putShort((short) 0).putShort((short) roomPort);
		Frames.putString(servers, "二十一点", 32);
		Frames.putString(servers, host, 128);
		peer.send(2, 102, servers);

		ByteBuffer rooms = Frames.buffer(52);
		rooms.putShort((short) 1).putShort((short) 0).putShort((short) 1).putShort((short) RoomServer.ROOM_ID)
				.putShort((short) RoomServer.online()).putShort((short) RoomServer.CELL_SCORE).putShort((short) 0)
				.putShort((short) roomPort);
		try {
			rooms.put(InetAddress.getByName(host).getAddress());
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		Frames.putString(rooms, "", 32);
		peer.send(2, 103, rooms);
		peer.send(2, 104, Frames.empty());
		synchronized (StandInServer.data) {
			for (Map.Entry<String, String> notice : StandInServer.data.notices.entrySet()) {
				if (user.noticesSent.add(notice.getKey())) {
					ByteBuffer message = Frames.buffer(256);
					message.putShort((short) 3).putShort((short) 0);
					Frames.putString(message, notice.getKey(), 20);
					message.put(notice.getValue().getBytes(Frames.GBK));
					peer.send(3, 101, message);
				}
			}
		}
		peer.send(1, 102, Frames.empty());
	}
}
