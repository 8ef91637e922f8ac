/*
 * Thin wrappers over android.util.Log under the tag LianPay: log writes at debug level and print
 * writes at info level.
 */
package cn.mirero.processor;

import android.util.Log;

/**
 * 支付模块的调试日志.
 */
public final class DebugLog {

	private static final String TAG = "LianPay";

	private DebugLog() {
	}

	/**
	 * String.valueOf turns a null message into "null", so Log always gets a string.
	 */
	public static void log(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}

	public static void print(String msg) {
		Log.i(TAG, String.valueOf(msg));
	}
}
