/*
 * Reads app and device information, returning an empty string instead of failing when a value is
 * missing.
 */
package com.dalmeto.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

/**
 * 应用与设备信息
 */
public class CommonUtil {

    private CommonUtil() {
    }

    /**
     * 应用版本名（versionName），取不到时返回""
     */
    public static String getAppVersion(Context context) {
        try {
            // versionName can be absent from the manifest, so null is mapped to the empty string
            // as well.
            String version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return version == null ? "" : version;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 设备IMEI，没有READ_PHONE_STATE权限或取不到时返回""
     */
    @SuppressWarnings("deprecation")
    public static String getDeviceIMEI(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // The TelephonyManager may be missing, as may the ID it returns; both cases lead to
            // the empty string.
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 屏幕尺寸信息
     */
    public static DisplayMetrics getDisplayMetrics(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        // Fills dm with the default display's size and density as reported by the window manager.
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm;
    }
}
