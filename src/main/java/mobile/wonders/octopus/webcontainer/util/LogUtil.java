/*
 * Wraps android.util.Log so each call writes only while LOG_SHOW is true. Otherwise it returns
 * LOG_NO_OUTPUT, which is never assigned, so it stays 0.
 */
package mobile.wonders.octopus.webcontainer.util;

import android.util.Log;

public class LogUtil {
	public static OnLogChangeListener onLogChangeListener;
	/**
	 * Defaults to false, so nothing is logged until some code sets it.
	 */
	public static boolean LOG_SHOW;
	private static int LOG_NO_OUTPUT;

	public static int d(String tag, String message) {
		return LOG_SHOW ? Log.d(tag, message)
				: LOG_NO_OUTPUT;
	}

	public static int e(String tag, String message) {
		return LOG_SHOW ? Log.e(tag, message)
				: LOG_NO_OUTPUT;
	}

	public static int i(String tag, String message) {
		return LOG_SHOW ? Log.i(tag, message)
				: LOG_NO_OUTPUT;
	}

	/**
	 * Returns the simple class name; for example, LogUtil.class gives "LogUtil".
	 */
	public static String makeLogTag(Class cLass) {
		return cLass.getSimpleName();
	}

	public static int v(String tag, String message) {
		return LOG_SHOW ? Log.v(tag, message)
				: LOG_NO_OUTPUT;
	}

	public static int w(String tag, String message) {
		return LOG_SHOW ? Log.w(tag, message)
				: LOG_NO_OUTPUT;
	}
}
