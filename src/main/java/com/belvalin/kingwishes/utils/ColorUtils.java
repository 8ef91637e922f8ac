package com.belvalin.kingwishes.utils;

import android.graphics.Color;

/**
 * Darkens a colour by scaling each RGB channel to 80% and truncating, e.g. red 255 becomes 204,
 * while alpha is kept as it is.
 */
public class ColorUtils {

    /**
     * 加深颜色（按下状态用），RGB各乘0.8，透明度不变
     */
    public static int darker(int color) {
        float factor = 0.8f;
        return Color.argb(Color.alpha(color),
                (int) (Color.red(color) * factor),
                (int) (Color.green(color) * factor),
                (int) (Color.blue(color) * factor));
    }
}
