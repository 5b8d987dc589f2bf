package standin.sdk;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Properties;
import java.util.concurrent.Executors;

/**
 * What the sign-in SDK stand-ins share: a GET to the stand-in server's sign-in services, at the
 * address of assets/config.properties (read from the working folder, the project's root here).
 */
public final class SignInService {

	/** The answer to a GET of path, fetched on a thread of its own. */
	public static String get(final String path) throws Exception {
		return Executors.newSingleThreadExecutor().submit(() -> fetch(path)).get();
	}

	private static String fetch(String path) throws IOException {
		Properties config = new Properties();
		try (InputStream in = new FileInputStream("assets/config.properties")) {
			config.load(in);
		}
		URL url = new URL("http://" + config.getProperty("host") + ":" + config.getProperty("http_port") + path);
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		try (InputStream in = connection.getInputStream()) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1;) {
				out.write(buffer, 0, n);
			}
			return out.toString("UTF-8");
		} finally {
			connection.disconnect();
		}
	}

	/** A string value of a flat JSON object. */
	public static String field(String json, String key) {
		int at = json.indexOf("\"" + key + "\":\"");
		if (at < 0) {
			return null;
		}
		int start = at + key.length() + 4;
		return json.substring(start, json.indexOf('"', start));
	}
}
