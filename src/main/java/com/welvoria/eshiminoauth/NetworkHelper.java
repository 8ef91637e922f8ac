/*
 * Holds a package name and a class name set once in the constructor; only getters are provided, so
 * neither value changes afterwards.
 */
package com.welvoria.eshiminoauth;

import android.content.Context;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

/**
 * WebView网络相关处理.
 */
public class NetworkHelper {

	/**
	 * 清除该地址下WebView保存的cookie（让授权页重新登录）.
	 */
	@SuppressWarnings("deprecation")
	public static void clearCookies(Context context, String url) {
		// Before Lollipop, CookieSyncManager must be created before CookieManager is used, and it
		// is later needed for the final sync.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			CookieSyncManager.createInstance(context);
		}
		CookieManager cookieManager = CookieManager.getInstance();
		String cookies = cookieManager.getCookie(url);
		if (cookies != null) {
			for (String cookie : cookies.split(";")) {
				// getCookie returns text like "a=1; b=2". Splitting on ';', then on the first '=',
				// then trimming gives the names a and b; empty fragments are skipped.
				String name = cookie.split("=", 2)[0].trim();
				if (name.length() > 0) {
					// Rewrites each cookie with an empty value and an expiry in the past, so the
					// cookie store drops it.
					cookieManager.setCookie(url, name + "=; Expires=Thu, 01 Jan 1970 00:00:00 GMT");
				}
			}
		}
		// The deletions are written to storage with flush from Lollipop on, and with the sync
		// manager on older versions.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			cookieManager.flush();
		} else {
			CookieSyncManager.getInstance().sync();
		}
	}
}
