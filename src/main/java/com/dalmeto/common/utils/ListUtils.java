package com.dalmeto.common.utils;

import java.util.List;

/**
 * Utils for lists.
 */
public class ListUtils {

    private ListUtils() {
    }

    /**
     * true if the list is null or its size is 0
     */
    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }
}
