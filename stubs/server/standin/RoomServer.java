package standin;

import java.io.IOException;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for a game room server: room login (1/4) with the tables, users and 1/102; sitting
 * down (2/1), standing up (2/3) and leaving (2/4, or the connection closing; one seated stands up
 * first), each told to the room as a status (2/101);
 * chat lines (101/200) and voice clips (101/202) relayed to the table; the game itself in Rounds,
 * where a user whose connection drops during a round keeps his seat until he comes back (2/12).
 * Two players of its own sit at the first table.
 */
final class RoomServer {

	static final int ROOM_ID = 1;
	static final int CELL_SCORE = 100;
	static final int TABLES = 10;
	static final int SEATS = 4;
	static final byte FREE = 1, SITTING = 2, LEFT = 0, OFFLINE = 6;

	/** A user in the room; a player of the server's own has no peer. */
	static final class Member {
		final Data.User user;
		Frames.Peer peer;
		int table = -1, seat = -1;
		byte status = FREE;

		Member(Data.User user, Frames.Peer peer) {
			this.user = user;
			this.peer = peer;
		}
	}

	static final List<Member> members = new ArrayList<>();

	static void start(String host, int port) throws IOException {
		Data data = StandInServer.data;
		for (String name : new String[] {"小明", "小红"}) {
			Data.User bot = data.newUser("bot_" + name, "");
			bot.nickName = name;
			Member member = new Member(bot, null);
			member.table = 0;
			member.seat = members.size();
			member.status = SITTING;
			members.add(member);
		}
		Frames.listen(host, port, RoomServer::serve);
	}

	static synchronized int online() {
		return members.size();
	}

	private static void serve(Socket socket) {
		Member self = null;
		Frames.Peer peer = null;
		try {
			peer = new Frames.Peer(socket);
			while (true) {
				peer.read();
				synchronized (RoomServer.class) {
					if (peer.main == 1 && peer.sub == 4) {
						self = enter(peer);
					} else if (self == null && peer.main == 2 && peer.sub == 12) {
						self = reattach(peer);
					} else if (self != null && !members.contains(self)) {
						peer.close();
						return;
					} else if (self != null && peer.main == 2 && peer.sub == 401) {
						Rounds.prize(self);
					} else if (self != null && peer.main == 2) {
						move(self, peer.sub, peer.body);
					} else if (self != null && peer.main == 101 && (peer.sub == 200 || peer.sub == 202) && self.table != -1) {
						relay(self, peer.sub, peer.body);
					} else if (self != null && (peer.main == 100 || peer.main == 101) && self.table != -1) {
						Rounds.receive(self, peer.main, peer.sub, peer.body);
					}
				}
			}
		} catch (IOException e) {
			synchronized (RoomServer.class) {
				if (self != null && self.peer == peer && members.contains(self) && self.status == Rounds.IN_ROUND) {
					setStatus(self, self.table, self.seat, OFFLINE);
				} else if (self != null && self.peer == peer && members.contains(self)) {
					leave(self);
				}
			}
		}
	}

	/** A user whose connection dropped comes back (2/12 with his id) to the seat he kept, and plays on. */
	private static Member reattach(Frames.Peer peer) {
		for (Member member : members) {
			if (member.peer != null && member.user.id == peer.body.getInt(0)) {
				member.peer = peer;
				setStatus(member, member.table, member.seat, member.status == OFFLINE ? Rounds.IN_ROUND : member.status);
				return member;
			}
		}
		return null;
	}

	/**
	 * Room login: tables, the users, the tables' state, then done; or the reason it failed. A user
	 * who dropped out of a round logs in to his seat there; one still logged in elsewhere is told
	 * (10/100) and put off there.
	 */
	private static Member enter(Frames.Peer peer) {
		ByteBuffer body = peer.body;
		body.position(8);
		Data.User user = StandInServer.data.byId(body.getInt());
		if (user == null) {
			ByteBuffer error = Frames.buffer(64);
			error.put((byte) 1).put("用户不存在！".getBytes(Frames.GBK));
			peer.send(2, 103, error);
			return null;
		}
		Member self = new Member(user, peer);
		for (Member kept : new ArrayList<>(members)) {
			if (kept.user == user && kept.status != OFFLINE && kept.peer != null) {
				ByteBuffer notice = Frames.buffer(64);
				notice.putShort((short) 0x4000).putShort((short) 0).put("您的帐号已在别处登录！".getBytes(Frames.GBK));
				kept.peer.send(10, 100, notice);
				kept.peer.close();
				leave(kept);
			}
			if (kept.user == user && kept.status == OFFLINE) {
				self.table = kept.table;
				self.seat = kept.seat;
				self.status = Rounds.IN_ROUND;
				Rounds.round(kept.table).seats[kept.seat] = self;
			}
		}
		members.removeIf(m -> m.user == user);
		members.add(self);
		ByteBuffer tables = Frames.buffer(12);
		tables.putShort((short) TABLES).putShort((short) SEATS).putInt(0).putInt(0);
		peer.send(3, 100, tables);
		for (Member member : members) {
			peer.send(2, 100, userInfo(member));
			if (member != self) {
				send(member, 2, 100, userInfo(self));
			}
		}
		ByteBuffer state = Frames.buffer(3 + 2 * TABLES);
		state.putShort((short) TABLES).put((byte) 0);
		for (int i = 0; i < TABLES; i++) {
			state.put((byte) 0).put((byte) (Rounds.round(i).state == Rounds.FREE ? 0 : 1));
		}
		peer.send(4, 100, state);
		peer.send(1, 102, Frames.empty());
		return self;
	}

	private static ByteBuffer userInfo(Member member) {
		ByteBuffer info = Frames.buffer(256);
		info.putInt(member.user.id).putShort(member.user.gender).putShort((short) 0).putInt(member.user.gold)
				.putShort((short) member.table).putShort((short) member.seat).putInt(member.status).putLong(0)
				.putInt(0).putInt(member.user.score).putInt(member.user.gold).putInt(member.user.insure);
		member.user.putRecord(info).putInt(0).putInt(member.user.experience);
		Frames.putField(info, 11, member.user.nickName);
		info.putShort((short) 0).putShort((short) 0);
		return info;
	}

	/**
	 * 2/1 sit down at the first free seat (at a table with players first; one seated already moves
	 * to another table), 2/3 stand up, 2/4 leave.
	 */
	private static void move(Member self, short sub, ByteBuffer body) {
		switch (sub) {
			case 1:
				for (int table = 0; table < TABLES; table++) {
					for (int seat = 0; seat < SEATS && table != self.table; seat++) {
						if (occupant(table, seat) == null) {
							setStatus(self, table, seat, SITTING);
							return;
						}
					}
				}
				break;
			case 3:
				Rounds.leave(self);
				setStatus(self, -1, -1, FREE);
				break;
			case 4:
				leave(self);
				self.peer.close();
				break;
			default:
				break;
		}
	}

	/** A seated member stands up before leaving the room. */
	static void leave(Member member) {
		Rounds.leave(member);
		if (member.table != -1) {
			setStatus(member, -1, -1, FREE);
		}
		setStatus(member, -1, -1, LEFT);
	}

	/** A chat line (101/200) or voice clip (101/202) goes, as its sender's, to everyone at the sender's table. */
	private static void relay(Member self, short sub, ByteBuffer body) {
		body.putInt(sub == 200 ? 8 : 4, self.user.id).position(body.limit());
		toTable(self.table, 101, sub, body);
	}

	static Member occupant(int table, int seat) {
		for (Member member : members) {
			if (member.table == table && member.seat == seat) {
				return member;
			}
		}
		return null;
	}

	/** Moves a member and tells every user in the room (2/101); a member who left is dropped. */
	static void setStatus(Member member, int table, int seat, byte status) {
		member.table = table;
		member.seat = seat;
		member.status = status;
		ByteBuffer change = Frames.buffer(12);
		change.putInt(member.user.id).putShort((short) table).putShort((short) seat).putInt(status);
		toRoom(2, 101, change);
		if (status == LEFT) {
			members.remove(member);
		}
	}

	static void toTable(int table, int main, int sub, ByteBuffer data) {
		for (Member member : members) {
			if (member.table == table) {
				send(member, main, sub, data);
			}
		}
	}

	static void toRoom(int main, int sub, ByteBuffer data) {
		for (Member member : members) {
			send(member, main, sub, data);
		}
	}

	static void send(Member member, int main, int sub, ByteBuffer data) {
		if (member.peer != null) {
			member.peer.send(main, sub, data);
		}
	}
}
