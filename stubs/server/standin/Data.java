package standin;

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
		final List<String> props = new ArrayList<>();

		User(int id, String account, String password, int score) {
			this.id = id;
			this.account = account;
			this.password = password;
			this.nickName = account;
			this.score = score;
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

	/** The newest version; an app that sends an older one is offered the update. */
	String version = "1.1";
	String updateForce = "0";
	final Map<String, User> users = new LinkedHashMap<>();
	final Map<String, Prop> props = new LinkedHashMap<>();

	Data() {
		addUser(new User(10001, "player1", "secret1", 500));
		addUser(new User(10002, "player2", "secret2", 20));
		addProp(new Prop("1", "喇叭", "在大厅喊话一次", 100, "/files/prop/1.png"));
		addProp(new Prop("2", "双倍卡", "一小时内赢分加倍", 300, "/files/prop/2.png"));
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

	private void addProp(Prop prop) {
		props.put(prop.id, prop);
	}

	synchronized User user(Map<String, String> sign) {
		User user = users.get(sign.get("Accounts"));
		return user != null && String.valueOf(user.id).equals(sign.get("UserID")) ? user : null;
	}
}
