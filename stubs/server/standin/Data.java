package standin;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The stand-in servers' own data: the newest app version, the users and the shop's props. */
final class Data {

	static final class User {
		final int id;
		final String account;
		String password;
		String nickName;
		String faceUrl = "files/face/1.png";
		byte gender = 1;
		/** Coins, for the shop; gold, for the tables. */
		int score;
		int gold = 10000;
		/** Gold in the safe box. */
		int insure = 1000;
		/** The notices this user has been sent. */
		final java.util.Set<String> noticesSent = new java.util.HashSet<>();
		/** Days logged in in a row, and the day the login prize was last given. */
		int loginDays = 1;
		String prizeDay = "";
		final List<String> props = new ArrayList<>();
		/** Wins and minutes online: in all, this month, this week. */
		final int[] wins = new int[3];
		final int[] online = new int[3];
		/** The rest of the record, and the experience that gives the level: one a round played. */
		int losses, draws, flees, experience;
		final List<Task> tasks = new ArrayList<>();

		User(int id, String account, String password, int score) {
			this.id = id;
			this.account = account;
			this.password = password;
			this.nickName = account;
			this.score = score;
		}

		/** Wins, losses, draws and flees, as each record the servers send has them. */
		ByteBuffer putRecord(ByteBuffer buffer) {
			return buffer.putInt(wins[0]).putInt(losses).putInt(draws).putInt(flees);
		}
	}

	/** A task: system (type 0) or daily (1); status 0 playing, 1 done and unclaimed, 2 claimed. */
	static final class Task {
		final String id, name;
		final int type, prize;
		int progress, goal, status;

		Task(String id, int type, String name, int goal, int prize) {
			this.id = id;
			this.type = type;
			this.name = name;
			this.goal = goal;
			this.prize = prize;
		}
	}

	static final class Prop {
		final String id, name, note, icon;
		final int price;

		Prop(String id, String name, String note, int price, String icon) {
			this.id = id;
			this.name = name;
			this.note = note;
			this.price = price;
			this.icon = icon;
		}
	}

	/** An event: its information, its prizes and its winners, each row a title, content and time. */
	static final class Event {
		final String id, title, content, time;
		final List<String[]> prizes = new ArrayList<>();
		final List<String[]> winners = new ArrayList<>();

		Event(String id, String title, String content, String time) {
			this.id = id;
			this.title = title;
			this.content = content;
			this.time = time;
		}
	}

	/** A chat board post; type 3 is an official one. */
	static final class Chat {
		final int id, color;
		final User author;
		final String content, time;
		int dig, fight;
		final boolean official;

		Chat(int id, User author, String content, int color, String time, boolean official) {
			this.id = id;
			this.author = author;
			this.content = content;
			this.color = color;
			this.time = time;
			this.official = official;
		}
	}

	/** The newest version; an app that sends an older one is offered the update. */
	String version = "1.0";
	String updateForce = "0";
	final Map<String, User> users = new LinkedHashMap<>();
	final Map<String, Prop> props = new LinkedHashMap<>();
	final Map<String, Event> events = new LinkedHashMap<>();
	/** System notices, title to text, each sent once to each user at login as a popup. */
	final Map<String, String> notices = new LinkedHashMap<>(Map.of("系统公告", "欢迎来到二十一点！"));
	/** The chat board, newest first. */
	final List<Chat> chats = new ArrayList<>();
	/** Files uploaded, avatars and voice clips, by their path under /files/. */
	final Map<String, byte[]> uploads = new LinkedHashMap<>();
	/** Feedback received: user id, content, contact. */
	final List<String[]> feedback = new ArrayList<>();

	Data() {
		User one = addUser(new User(10001, "player1", "secret1", 500));
		User two = addUser(new User(10002, "player2", "secret2", 20));
		User three = addUser(new User(10003, "player3", "secret3", 900));
		addUser(new User(10004, "player4", "secret4", 0));
		stats(one, 30000, new int[] {120, 30, 8}, new int[] {3000, 600, 90}, new int[] {95, 10, 3});
		stats(two, 8000, new int[] {300, 12, 20}, new int[] {900, 300, 200}, new int[] {280, 25, 12});
		stats(three, 52000, new int[] {60, 45, 2}, new int[] {5000, 20, 10}, new int[] {30, 5, 0});
		for (int i = 1; i <= 12; i++) {
			chats.add(0, new Chat(i, i % 2 == 0 ? two : three, "灌水第" + i + "帖", 0x0000CC, "2026-12-0" + (1 + i % 9),
					i == 3));
		}
		Event week = new Event("1", "周末赢豆赛", "周末两天累计赢豆最多的玩家获奖。", "2026-12-19");
		week.prizes.add(new String[] {"第一名", "1个", "2026-12-21"});
		week.prizes.add(new String[] {"第二名", "2个", "2026-12-21"});
		week.winners.add(new String[] {"player3", "第一名", "2026-12-14"});
		events.put(week.id, week);
		addProp(new Prop("1", "喇叭", "在大厅喊话一次", 100, "/files/prop/1.png"));
		addProp(new Prop("2", "双倍卡", "一小时内赢分加倍", 300, "/files/prop/2.png"));
		uploads.put("voice/10001_1.ilbc", Voice.clip());
	}

	private int nextId = 20001;

	User addUser(User user) {
		users.put(user.account, user);
		return user;
	}

	synchronized User newUser(String account, String password) {
		return users.containsKey(account) ? null : addUser(new User(nextId++, account, password, 0));
	}

	synchronized User byId(int id) {
		for (User user : users.values()) {
			if (user.id == id) {
				return user;
			}
		}
		return null;
	}

	/** Gold, wins and minutes online (in all, this month, this week), losses, draws and flees. */
	private static void stats(User user, int gold, int[] wins, int[] online, int[] rest) {
		user.gold = gold;
		user.losses = rest[0];
		user.draws = rest[1];
		user.flees = rest[2];
		user.experience = wins[0] + rest[0] + rest[1] + rest[2];
		System.arraycopy(wins, 0, user.wins, 0, 3);
		System.arraycopy(online, 0, user.online, 0, 3);
		user.tasks.add(new Task("1", 0, "赢10局", 10, 200));
		user.tasks.add(new Task("2", 0, "累计在线6000分钟", 6000, 100));
		user.tasks.add(new Task("3", 1, "今日赢3局", 3, 50));
		for (Task task : user.tasks) {
			task.progress = Math.min(task.goal, task.name.contains("在线") ? online[0] : wins[task.type]);
			task.status = task.progress >= task.goal ? 1 : 0;
		}
	}

	private void addProp(Prop prop) {
		props.put(prop.id, prop);
	}

	/** The user a sign names by UserID; its Accounts, when the app knows it, must match. */
	synchronized User user(Map<String, String> sign) {
		User user = byId(Api.parse(String.valueOf(sign.get("UserID"))));
		String account = sign.get("Accounts");
		return user == null || account == null || account.equals("null") || account.equals(user.account) ? user : null;
	}
}
