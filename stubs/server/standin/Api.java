package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.ToIntFunction;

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
				case "game.rank.rich":
					return rank(data, user, u -> u.gold, "Score");
				case "game.rank.hero":
					return rank(data, user, u -> u.wins[type(params)], "WinCount");
				case "game.rank.online":
					return rank(data, user, u -> u.online[type(params)], "OnLineTimeCount");
				case "game.task.get": {
					if (user == null) {
						return "[";
					}
					int type = type(params);
					StringBuilder sb = new StringBuilder("[");
					for (Data.Task task : user.tasks) {
						if (type == 2 ? task.status == 2 : task.type == type && task.status != 2) {
							sb.append(sb.length() > 1 ? "," : "").append(StandInServer.json("TaskID", task.id,
									"Name", task.name, "Prize", task.prize, "PrizeName", "拇指币",
									"Progress", task.progress + "/" + task.goal, "Isdone", task.status));
						}
					}
					return sb.append(']').toString();
				}
				case "game.task.done": {
					Data.Task task = null;
					for (Data.Task t : user == null ? new ArrayList<Data.Task>() : user.tasks) {
						task = t.id.equals(params.get("TaskID")) ? t : task;
					}
					if (task == null || task.status != 1) {
						return StandInServer.json("Result", "-1", "ErrorMsg", "任务未完成或奖励已领取");
					}
					task.status = 2;
					user.score += task.prize;
					return StandInServer.json("Result", "1", "TaskID", task.id, "Score", user.score);
				}
				case "game.user.feedback.add":
					if (user == null || params.getOrDefault("Content", "").isEmpty()) {
						return StandInServer.json("Result", "-1");
					}
					data.feedback.add(new String[] {String.valueOf(user.id), params.get("Content"), params.get("Contact")});
					return StandInServer.json("Result", "1");
				case "game.activity.info": {
					Data.Event event = data.events.get(params.get("ActivityID"));
					return event == null ? "[" : StandInServer.json("Title", event.title, "Content", event.content, "Time", event.time);
				}
				case "game.activity.prize":
				case "game.activity.winner": {
					Data.Event event = data.events.get(params.get("ActivityID"));
					StringBuilder sb = new StringBuilder("[");
					for (String[] row : event == null ? new ArrayList<String[]>()
							: params.get("Method").endsWith("prize") ? event.prizes : event.winners) {
						sb.append(sb.length() > 1 ? "," : "").append(StandInServer.json("Title", row[0], "Content", row[1], "Time", row[2]));
					}
					return sb.append(']').toString();
				}
				case "game.chats.list":
					return Chats.list(data, user, parse(String.valueOf(params.get("Type"))), parse(String.valueOf(params.get("Pid"))));
				case "game.chats.add":
					return Chats.add(data, user, params.get("Content"), parse(String.valueOf(params.get("Color"))));
				case "game.chat.op":
					return Chats.op(data, user, parse(String.valueOf(params.get("ChatID"))), type(params));
				case "game.user.info.edit":
					if (user == null) {
						return StandInServer.json("Result", "-1", "ErrorMsg", "帐号未登录！");
					}
					user.nickName = params.getOrDefault("NickName", user.nickName);
					user.gender = (byte) parse(params.getOrDefault("Gender", String.valueOf(user.gender)));
					return StandInServer.json("Result", "1");
				case "game.user.info.face": {
					String face = params.get("Face");
					if (user == null || face == null || face.isEmpty()) {
						return StandInServer.json("Result", "-1", "ErrorMsg", "上传头像失败！");
					}
					String path = "face/up_" + user.id + "_" + data.uploads.size() + ".jpg";
					data.uploads.put(path, face.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1));
					user.faceUrl = "files/" + path;
					return StandInServer.json("Result", "1", "FaceUrl", StandInServer.baseUrl() + "/" + user.faceUrl);
				}
				case "game.user.login.prize": {
					String today = java.time.LocalDate.now().toString();
					if (user == null || today.equals(user.prizeDay)) {
						return StandInServer.json("Result", "-1", "ErrorMsg", "今日奖励已领取");
					}
					user.prizeDay = today;
					user.gold += new int[] {800, 900, 1000, 1200, 1500}[Math.min(5, Math.max(1, user.loginDays)) - 1];
					return StandInServer.json("Result", "1", "GameGold", user.gold);
				}
				case "game.list.get":
					return "[" + StandInServer.json("KindName", "斗地主", "KindIcon", "files/prop/1.png",
							"Address", StandInServer.baseUrl() + "/files/mzgame.apk", "PackageName", "cn.obdano.landlord") + "]";
				case "game.user.api.face":
					if (user == null || params.get("FaceUrl") == null) {
						return StandInServer.json("Result", "-1", "ErrorMsg", "帐号未登录！");
					}
					user.faceUrl = params.get("FaceUrl").replace(StandInServer.baseUrl() + "/", "");
					return StandInServer.json("Result", "1", "FaceUrl", StandInServer.baseUrl() + "/" + user.faceUrl);
				case "game.user.insure.query":
					return user == null ? "[" : StandInServer.json("InsureGold", user.insure);
				case "game.user.insure.save":
				case "game.user.insure.take": {
					int amount = parse(String.valueOf(params.get("GameGold")));
					int way = params.get("Method").endsWith("save") ? 1 : -1;
					if (user == null || amount <= 0 || (way > 0 ? user.gold : user.insure) < amount) {
						return StandInServer.json("Result", "-1");
					}
					user.gold -= way * amount;
					user.insure += way * amount;
					return StandInServer.json("Result", "1", "GameGold", user.gold, "InsureGold", user.insure);
				}
				default:
					return StandInServer.json("Result", "-2");
			}
		}
	}

	static int type(Map<String, String> params) {
		return Math.max(0, Math.min(2, parse(String.valueOf(params.get("Type")))));
	}

	/** A board: the asking user's own row first, then every user by the value, highest first. */
	private static String rank(Data data, Data.User self, ToIntFunction<Data.User> value, String key) {
		List<Data.User> users = new ArrayList<>();
		for (Data.User user : data.users.values()) {
			if (user.password.length() > 0) {
				users.add(user);
			}
		}
		users.sort((a, b) -> value.applyAsInt(b) - value.applyAsInt(a));
		StringBuilder sb = new StringBuilder("[");
		if (self != null) {
			sb.append(StandInServer.json(key, value.applyAsInt(self), "Rank", users.indexOf(self) + 1, "Accounts", self.account));
		}
		for (int i = 0; i < users.size(); i++) {
			sb.append(sb.length() > 1 ? "," : "").append(StandInServer.json(key, value.applyAsInt(users.get(i)),
					"Rank", i + 1, "Accounts", users.get(i).account));
		}
		return sb.append(']').toString();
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

	static int parse(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
