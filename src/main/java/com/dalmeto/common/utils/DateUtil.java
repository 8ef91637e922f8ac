/*
 * Formats the current date as a year-month-day string, using the default time zone and locale.
 */
package com.dalmeto.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期工具
 */
public class DateUtil {

    private DateUtil() {
    }

    /**
     * 当天日期，格式yyyy-MM-dd
     */
    public static String getDateDayFormat() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }
}
