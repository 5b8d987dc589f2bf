package standin;

import java.util.Map;

/** The web pages the app opens in its WebViews, as plain HTML. */
final class Pages {

	static String page(Map<String, String> query) {
		String m = query.getOrDefault("m", "pay");
		String account = query.getOrDefault("Accounts", "");
		String title = ("pay".equals(m) ? "充值" : m) + " " + account;
		return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
				+ title + "</h1></body></html>";
	}
}
