package com.belvalin.kingwishes;

import android.content.Context;

public class ProviderUtil {

    /**
     * Authority is the package name plus ".provider", e.g. com.belvalin.kingwishes.provider.
     */
    public static String getFileProviderName(Context c) {
        return c.getPackageName() + ".provider";
    }
}
