/*
 * Logs debug, info and error messages under one tag while a static switch is on; enable(false)
 * silences all of them until it is turned back on. Messages pass through String.valueOf, so a null
 * message logs as the text "null".
 */
package com.dalmeto.common.utils.log;

import android.util.Log;

/**
 * 应用日志，enable(false)后不再输出
 */
public class LogUtils {

    private static final String TAG = "LogUtils";

    /**
     * Starts on, so messages are logged before any call to enable.
     */
    private static boolean enabled = true;

    private LogUtils() {
    }

    public static void enable(boolean enable) {
        enabled = enable;
    }

    public static void d(String msg) {
        if (enabled) {
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void i(String msg) {
        if (enabled) {
            Log.i(TAG, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        if (enabled) {
            Log.e(TAG, String.valueOf(msg));
        }
    }

    public static void e(String msg, Throwable tr) {
        if (enabled) {
            Log.e(TAG, String.valueOf(msg), tr);
        }
    }
}
