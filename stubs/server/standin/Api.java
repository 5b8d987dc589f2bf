package standin;

import java.util.Map;

/** The web server's m=api methods, answered from Data. */
final class Api {

	static String call(Map<String, String> params, Map<String, String> sign) {
		Data data = StandInServer.data;
		synchronized (data) {
			Data.User user = data.user(sign);
			switch (String.valueOf(params.get("Method"))) {
				case "game.version":
					return newer(data.version, params.get("Version"))
							? StandInServer.json("State", "1", "NewVersion", data.version,
									"Address", StandInServer.baseUrl() + "/files/mzgame.apk",
									"Force", data.updateForce, "Describe", "发现新版本 " + data.version + "，是否更新？")
							: "";
				case "game.prop.get": {
					StringBuilder sb = new StringBuilder("[");
					for (Data.Prop prop : data.props.values()) {
						sb.append(sb.length() > 1 ? "," : "").append(StandInServer.json("PropID", prop.id,
								"Name", prop.name, "Note", prop.note, "Price", prop.price,
								"KindID", params.get("KindID"), "Icon", StandInServer.baseUrl() + prop.icon));
					}
					return sb.append(']').toString();
				}
				case "game.user.score.get":
					return user == null ? StandInServer.json("Result", "-1")
							: StandInServer.json("Result", "1", "Score", user.score);
				case "game.user.prop.add": {
					Data.Prop prop = data.props.get(params.get("PropID"));
					String result = user == null ? "-1" : prop == null ? "-3"
							: !String.valueOf(user.id).equals(params.get("UserID")) ? "-4"
							: user.score < prop.price ? "-5" : "1";
					if (!result.equals("1")) {
						return StandInServer.json("Result", result);
					}
					user.score -= prop.price;
					user.props.add(prop.id);
					return StandInServer.json("Result", "1", "Score", user.score);
				}
				default:
					return StandInServer.json("Result", "-2");
			}
		}
	}

	/** Whether version a is newer than b, comparing dotted numbers. */
	static boolean newer(String a, String b) {
		String[] x = a.split("\\."), y = String.valueOf(b).split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int p = i < x.length ? parse(x[i]) : 0, q = i < y.length ? parse(y[i]) : 0;
			if (p != q) {
				return p > q;
			}
		}
		return false;
	}

	private static int parse(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
