package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Sina Weibo, Renren and Tencent Weibo sign-in services: each has one user of
 * its own; authorising hands out a token for that user, and the user APIs answer with the user
 * that belongs to the token.
 */
final class SignIns {

	/** A service's user: id, name, gender as the service writes it, avatar. */
	private static final Map<String, String[]> users = Map.of(
			"sina", new String[] {"5001", "微博用户", "m", "files/face/1.png"},
			"renren", new String[] {"6001", "人人用户", "1", "files/face/1.png"},
			"tencent", new String[] {"t7001", "腾讯用户", "1", "files/face/1.png"});
	/** Tokens given out, and Tencent's request tokens awaiting authorisation, to their service. */
	private static final Map<String, String> tokens = new HashMap<>();
	private static int counter;

	private static synchronized String issue(String service) {
		String token = service + "-" + (++counter);
		tokens.put(token, service);
		return token;
	}

	private static synchronized String[] owner(String token, String service) {
		return service.equals(tokens.get(token)) ? users.get(service) : null;
	}

	static void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> query = StandInServer.query(exchange.getRequestURI().getRawQuery());
		String reply;
		switch (path) {
			case "/sina/oauth2/authorize":
				// Unlike an OAuth 2 authorization endpoint, which shows the user a sign-in page
				// and needs a client id, this stub checks nothing and returns a token at once as
				// JSON; its 86400-second lifetime is never enforced.
				reply = StandInServer.json("access_token", issue("sina"), "expires_in", "86400");
				break;
			case "/sina/2/account/get_uid.json": {
				String[] user = owner(query.get("access_token"), "sina");
				reply = user == null ? StandInServer.json("error", "invalid_access_token") : StandInServer.json("uid", user[0]);
				break;
			}
			case "/sina/2/users/show.json": {
				String[] user = owner(query.get("access_token"), "sina");
				reply = user == null ? StandInServer.json("error", "invalid_access_token")
						: StandInServer.json("screen_name", user[1], "gender", user[2],
								"profile_image_url", StandInServer.baseUrl() + "/" + user[3]);
				break;
			}
			case "/renren/oauth/authorize":
				reply = StandInServer.json("access_token", issue("renren"));
				break;
			case "/renren/users/getInfo": {
				String[] user = owner(query.get("access_token"), "renren");
				reply = user == null ? StandInServer.json("error_code", "2002") : StandInServer.json("uid", user[0],
						"name", user[1], "sex", user[2], "headurl", StandInServer.baseUrl() + "/" + user[3]);
				break;
			}
			case "/tencent/request_token":
				// OAuth 1.0 services verify each request's signature and reply in form-encoded
				// text; this stub checks no signature and answers in JSON.
				reply = StandInServer.json("oauth_token", issue("tencent-request"), "oauth_token_secret", "s" + counter);
				break;
			case "/tencent/authorize": {
				String request = query.get("oauth_token");
				if (!"tencent-request".equals(tokens.get(request))) {
					reply = "unknown request token";
					break;
				}
				String verifier = issue("tencent-verifier");
				synchronized (SignIns.class) {
					tokens.put(request + "/" + verifier, "tencent-authorised");
				}
				// OAuth 1.0 sends the user back to the oauth_callback given with the request
				// token; this stub ignores it and always redirects to a fixed location starting
				// with null.
				exchange.getResponseHeaders().set("Location", "null?oauth_token=" + request + "&oauth_verifier=" + verifier);
				exchange.sendResponseHeaders(302, -1);
				exchange.close();
				return;
			}
			case "/tencent/access_token": {
				boolean authorised;
				synchronized (SignIns.class) {
					authorised = tokens.remove(query.get("oauth_token") + "/" + query.get("oauth_verifier")) != null;
				}
				reply = authorised ? StandInServer.json("oauth_token", issue("tencent"), "oauth_token_secret", "s" + counter)
						: StandInServer.json("error", "not authorised");
				break;
			}
			case "/tencent/user/info": {
				String[] user = owner(query.get("oauth_token"), "tencent");
				reply = user == null ? StandInServer.json("errcode", "3") : "{\"data\":" + StandInServer.json("openid", user[0],
						"nick", user[1], "sex", user[2], "head", StandInServer.baseUrl() + "/" + user[3]) + "}";
				break;
			}
			default:
				StandInServer.reply(exchange, 404, "text/plain", "not found");
				return;
		}
		StandInServer.reply(exchange, 200, "application/json", reply);
	}
}
