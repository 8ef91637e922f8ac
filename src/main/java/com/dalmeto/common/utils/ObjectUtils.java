package com.dalmeto.common.utils;

/**
 * Utils for objects, used by ArrayUtils.
 */
public class ObjectUtils {

    private ObjectUtils() {
    }

    /**
     * true if both are null or actual.equals(expected)
     */
    public static boolean isEquals(Object actual, Object expected) {
        return actual == expected || (actual != null && actual.equals(expected));
    }

    /**
     * int[] to Integer[], null stays null
     */
    public static Integer[] transformIntArray(int[] source) {
        if (source == null) {
            return null;
        }
        Integer[] result = new Integer[source.length];
        for (int i = 0; i < source.length; i++) {
            result[i] = source[i];
        }
        return result;
    }

    /**
     * long[] to Long[], null stays null
     */
    public static Long[] transformLongArray(long[] source) {
        if (source == null) {
            return null;
        }
        Long[] result = new Long[source.length];
        for (int i = 0; i < source.length; i++) {
            result[i] = source[i];
        }
        return result;
    }
}
