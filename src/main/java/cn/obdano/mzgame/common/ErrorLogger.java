package cn.obdano.mzgame.common;

import android.util.Log;

/**
 * Writes caught exceptions to the log.
 */
public final class ErrorLogger {

	public static void log(Throwable e) {
		Log.e("mzgame", String.valueOf(e.getMessage()), e);
	}
}
