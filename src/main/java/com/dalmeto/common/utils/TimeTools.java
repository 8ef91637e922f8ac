/*
 * Formats a Date as text in two fixed patterns with the default time zone; a null date gives an
 * empty string rather than an exception.
 */
package com.dalmeto.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间格式化，date为null时返回""
 */
public class TimeTools {

    private TimeTools() {
    }

    /**
     * 格式yyyy-MM-dd HH:mm
     */
    public static String getFormatDate(Date date) {
        // HH is the 24-hour clock, so 3 PM appears as 15:00.
        return date == null ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
    }

    /**
     * 格式yyyy-MM-dd
     */
    public static String getFormatDateDay(Date date) {
        return date == null ? "" : new SimpleDateFormat("yyyy-MM-dd").format(date);
    }
}
