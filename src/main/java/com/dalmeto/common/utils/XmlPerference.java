/*
 * Stores and reads string and boolean values in one private preferences file. Each getInstance
 * call creates a new wrapper, but every wrapper reads and writes the same file.
 */
package com.dalmeto.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences的封装，所有键存在同一个文件中（系统已缓存该文件，无需单例）
 */
public class XmlPerference {

    private static final String FILE_NAME = "xml_perference";

    private final SharedPreferences sp;

    private XmlPerference(Context context) {
        // Uses the application context, so the wrapper holds no reference to the calling activity.
        sp = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static XmlPerference getInstance(Context context) {
        return new XmlPerference(context);
    }

    public void saveKey(String key, String value) {
        // commit writes synchronously and blocks the calling thread until the file is saved.
        sp.edit().putString(key, value).commit();
    }

    public void saveKey(String key, boolean value) {
        sp.edit().putBoolean(key, value).commit();
    }

    public String getKeyStringValue(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public boolean getKeyBooleanValue(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    /**
     * After removal, reads of this key return the defValue passed in.
     */
    public void removeKey(String key) {
        sp.edit().remove(key).commit();
    }
}
