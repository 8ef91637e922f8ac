/*
 * Small view helpers: trimmed text from a TextView, and a way to set a background that works on
 * every API level.
 */
package com.dalmeto.common.utils;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

/**
 * 界面常用方法
 */
public class BasicUiUtils {

    private BasicUiUtils() {
    }

    /**
     * 取TextView（含EditText）中去掉首尾空格的文字
     */
    public static String getTextViewStr(TextView textView) {
        return textView.getText().toString().trim();
    }

    /**
     * 设置View的背景
     */
    @SuppressWarnings("deprecation")
    public static void setBackgroudDrawable(View view, Drawable drawable) {
        // setBackground exists only from API 16; older versions fall back to the deprecated
        // setBackgroundDrawable, which the annotation silences.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(drawable);
        } else {
            view.setBackgroundDrawable(drawable);
        }
    }
}
