/*
 * Writes debug messages under one fixed tag, but only while the public DEBUG switch is on.
 */
package com.belvalin.yftpay.utils;

import android.util.Log;

/**
 * 支付模块日志，DEBUG 打开时才输出.
 */
public class LogUtil {

	private static final String TAG = "YFTPay";

	public static boolean DEBUG = false;

	public static void d(String msg) {
		if (DEBUG) {
			Log.d(TAG, String.valueOf(msg));
		}
	}
}
