/*
 * Converts between dp and pixels using the display density.
 */
package com.dalmeto.common.utils;

import android.content.Context;

/**
 * dp与px换算
 */
public class DensityUtils {

    private DensityUtils() {
    }

    /**
     * dp转px，四舍五入
     */
    public static int dp2px(Context context, float dpValue) {
        // Adding 0.5 before truncating rounds the result: 10 dp at density 2.75 is 27.5, plus 0.5
        // gives 28.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * px转dp
     */
    public static float px2dp(Context context, float pxValue) {
        return pxValue / context.getResources().getDisplayMetrics().density;
    }
}
