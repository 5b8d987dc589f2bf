package standin;

import java.util.Map;

/** The web pages the app opens in its WebViews, as plain HTML. */
final class Pages {

	static String page(Map<String, String> query) {
		String m = query.getOrDefault("m", "pay");
		String account = query.getOrDefault("Accounts", "");
		StringBuilder body = new StringBuilder();
		String title;
		switch (m) {
			case "pay":
				title = "充值 " + account;
				break;
			case "gift":
				title = "礼品 " + account;
				break;
			case "myfeedback": {
				title = "我的反馈";
				for (String[] row : StandInServer.data.feedback) {
					if (row[0].equals(query.get("UserID"))) {
						body.append("<p>").append(row[1]).append(" (").append(row[2]).append(")</p>");
					}
				}
				break;
			}
			case "activity":
				title = "活动";
				for (Data.Event event : StandInServer.data.events.values()) {
					body.append("<p><a href=\"main?m=activity&ActivityID=").append(event.id).append("\">")
							.append(event.title).append("</a></p>");
				}
				break;
			case "editpwd": {
				title = "修改密码";
				Data.User user = StandInServer.data.byId(Api.parse(String.valueOf(query.get("UserID"))));
				String old = query.getOrDefault("OldPassword", "");
				String fresh = query.get("NewPassword");
				if (user == null) {
					body.append("<p>请先登录！</p>");
					break;
				}
				synchronized (StandInServer.data) {
					// a typed old password: as registered (the app's encoding) or as the stand-in keeps it
					boolean right = old.equals(user.password) || StandInServer.passwordSlot(old).equals(user.password);
					if (fresh != null && !right) {
						body.append("<p>原密码错误！</p>");
					} else if (fresh != null && fresh.isEmpty()) {
						body.append("<p>新密码不能为空！</p>");
					} else if (fresh != null) {
						user.password = fresh;
						body.append("<p>密码修改成功！</p>");
					}
				}
				body.append("<form method=\"post\">原密码 <input type=\"password\" name=\"OldPassword\"><br>")
						.append("新密码 <input type=\"password\" name=\"NewPassword\"><br>")
						.append("<input type=\"submit\" value=\"修改\"></form>");
				break;
			}
			default:
				title = m + " " + account;
		}
		return html(title, body.toString());
	}

	static String html(String title, String body) {
		return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
				+ "</h1>" + body + "</body></html>";
	}
}
