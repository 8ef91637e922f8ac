/*
 * Wraps one private SharedPreferences file for the payment module. Every write goes through apply,
 * so it is queued asynchronously and not committed before the method returns.
 */
package cn.mirero.processor;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 支付模块的本地缓存（SharedPreferences），支付界面关闭时清空.
 */
public final class PreferenceUtil {

	private static final String PREFS_NAME = "lianpay_prefs";

	private PreferenceUtil() {
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static void putString(Context context, String key, String value) {
		prefs(context).edit().putString(key, value).apply();
	}

	public static void remove(Context context, String key) {
		prefs(context).edit().remove(key).apply();
	}

	public static void clear(Context context) {
		// Removes every key in this file, not only the keys written through putString.
		prefs(context).edit().clear().apply();
	}
}
