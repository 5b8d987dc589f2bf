package cn.obdano.mzgame.net;

import android.os.Handler;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;

/**
 * One HTTP exchange with the game's web server: a form POST whose sign goes in the X_USER header,
 * or a GET of the URL when the body is asked for before any POST.
 */
public class HttpRequest {

	private final HttpCallback callback;
	private String url;
	private Handler handler;
	private HttpURLConnection connection;
	private Object tag;

	public HttpRequest() {
		this(null);
	}

	public HttpRequest(HttpCallback callback) {
		this.callback = callback;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	/** Marks the request with what it asks for, so that its answer is read as that. */
	public void setTag(Object tag) {
		this.tag = tag;
	}

	public Object getTag() {
		return tag;
	}

	public HttpURLConnection getConnection() {
		return connection;
	}

	/**
	 * POSTs the form body to the URL, with sign as the X_USER header, then tells the callback.
	 */
	public void request(String body, String sign) throws IOException {
		request(body.getBytes(), "application/x-www-form-urlencoded", sign);
	}

	/** POSTs a body of the given type, as request(String, String) does. */
	public void request(byte[] body, String contentType, String sign) throws IOException {
		connection = open();
		connection.setDoOutput(true);
		connection.setRequestMethod("POST");
		connection.setRequestProperty("Content-Type", contentType);
		if (sign != null) {
			connection.setRequestProperty("X_USER", sign);
		}
		OutputStream out = connection.getOutputStream();
		out.write(body);
		out.close();
		connection.getResponseCode();
		if (callback != null) {
			callback.onResponse(this, handler);
		}
	}

	/** GETs the URL, then tells the callback. */
	public void fetch() throws IOException {
		connection = open();
		connection.getResponseCode();
		if (callback != null) {
			callback.onResponse(this, handler);
		}
	}

	private HttpURLConnection open() throws IOException {
		URL address = new URL(url);
		HttpURLConnection conn;
		if (ProxySettings.isProxyEnabled()) {
			conn = (HttpURLConnection) address.openConnection(new Proxy(Proxy.Type.HTTP,
					new InetSocketAddress(ProxySettings.getProxyHost(), ProxySettings.getProxyPort())));
		} else {
			conn = (HttpURLConnection) address.openConnection();
		}
		conn.setDoInput(true);
		conn.setConnectTimeout(60000);
		conn.setReadTimeout(60000);
		return conn;
	}

	public boolean isSuccess() {
		try {
			return connection != null && connection.getResponseCode() == HttpURLConnection.HTTP_OK;
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * The body of the answer; with no request made yet, the URL is fetched with a GET first.
	 */
	public InputStream getInputStream() throws IOException {
		if (connection == null) {
			connection = open();
		}
		return connection.getInputStream();
	}

	public void close() {
		if (connection != null) {
			connection.disconnect();
		}
	}
}
