/*
 * Wraps fastjson's JSON class to turn objects into JSON text and back. Every parse method returns
 * null on empty input or on any exception, except the list method, which returns an empty
 * LinkedList. Errors are logged through LogUtils, so callers check the result instead of catching.
 */
package com.dalmeto.common.helper;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.dalmeto.common.utils.log.LogUtils;

import java.util.LinkedList;
import java.util.List;

/**
 * The utils is used to transfer object into json or
 * recover object from json with fastjson.
 */
public class FastJSONHelper {

    public FastJSONHelper() {
    }

    /**
     * 将一个Model序列化成Json字符串
     */
    public static <T> String serialize(T object) {
        return JSON.toJSONString(object);
    }

    /**
     * 将一个Json解析成Model
     */
    public static <T> T deserialize(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json)) return null;
        // The full JSON text is logged at error level before parsing.
        LogUtils.e(json);
        try {
            return JSON.parseObject(json, clazz);
        } catch (Exception e) {
            LogUtils.e("Json解析错误", e);
            return null;
        }
    }

    /**
     * 将一个Json解析成List<Model>
     */
    public static <T> List<T> deserializeList(String json, Class<T> clazz) {
        List<T> lis = new LinkedList<>();
        if (TextUtils.isEmpty(json)) return lis;
        try {
            // On success the list comes from parseArray, not from the LinkedList created above.
            return JSON.parseArray(json, clazz);
        } catch (Exception e) {
            LogUtils.e("Json解析错误", e);
            return lis;
        }
    }

    /**
     * 将一个Json解析成复杂对象
     */
    public static <T> T deserializeAny(String json, TypeReference<T> typeReference) {
        if (TextUtils.isEmpty(json)) return null;
        LogUtils.e(json);
        try {
            // TypeReference keeps generic type arguments. For example, new
            // TypeReference<Map<String, Integer>>(){} yields Integer values rather than untyped
            // ones.
            return JSON.parseObject(json, typeReference);
        } catch (Exception e) {
            LogUtils.e("Json解析错误", e);
            return null;
        }
    }

    public static <T> T deserializeAny(byte[] data, TypeReference<T> typeReference) {
        if (null == data || data.length == 0) return null;
        // new String(data) decodes with the platform default charset.
        return deserializeAny(new String(data), typeReference);
    }
}
