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
