/*
 * Shows a short or long toast message for an activity.
 */
package com.dalmeto.common.utils;

import android.app.Activity;
import android.widget.Toast;

/**
 * Toast提示
 */
public class ToastUtil {

    private ToastUtil() {
    }

    /**
     * isLong为true时显示较长时间
     */
    public static void showToast(Activity activity, String msg, boolean isLong) {
        // Must run on a thread with a Looper, normally the main thread, as Toast.makeText
        // requires.
        Toast.makeText(activity, msg, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
