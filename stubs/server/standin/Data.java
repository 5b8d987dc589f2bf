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
		int score;
		final List<String> props = new ArrayList<>();

		User(int id, String account, String password, int score) {
			this.id = id;
			this.account = account;
			this.password = password;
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

	private void addUser(User user) {
		users.put(user.account, user);
	}

	private void addProp(Prop prop) {
		props.put(prop.id, prop);
	}

	synchronized User user(Map<String, String> sign) {
		User user = users.get(sign.get("Accounts"));
		return user != null && String.valueOf(user.id).equals(sign.get("UserID")) ? user : null;
	}
}
