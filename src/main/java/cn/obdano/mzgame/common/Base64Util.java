/*
 * Produces Base64 without line breaks, so the result stays on one line.
 */
package cn.obdano.mzgame.common;

import android.util.Base64;

public final class Base64Util {

	public static byte[] encode(byte[] data) {
		return Base64.encode(data, Base64.NO_WRAP);
	}
}
