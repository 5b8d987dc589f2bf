package cn.obdano.mzgame.net;

import android.net.Proxy;

/**
 * The system's HTTP proxy, if one is set.
 */
public final class ProxySettings {

	public static boolean isProxyEnabled() {
		String host = getProxyHost();
		return host != null && host.length() > 0 && getProxyPort() > 0;
	}

	public static String getProxyHost() {
		return Proxy.getDefaultHost();
	}

	public static int getProxyPort() {
		return Proxy.getDefaultPort();
	}
}
