/*
 * Formats distances in metres and durations in seconds as short display strings, with unitFormat
 * zero-padding the numbers used in times.
 */
package com.belvalin.kingwishes.utils;

public class MapUtils {

    /**
     * 拼装距离，x米或x公里
     */
    public static String getDistance(int distance) {
        // Kilometres use integer division, so 1500 gives "1km" and 99999 gives "99km". Exactly
        // 100000 still gives "100km"; only larger values become ">100km".
        if (distance < 0) return "";
        else if (distance < 10) return "<10m";
        else if (distance < 1000) return distance + "m";
        else if (distance > 100000) return ">100km";
        return distance / 1000 + "km";
    }

    /**
     * 输入秒，转为x分钟或x小时x分钟
     */
    public static String secToTime(int time) {
        String timeStr = null;
        int hour = 0;
        int minute = 0;
        if (time <= 0)
            return "00:00";
        else {
            // Leftover seconds are dropped: 59 gives "00分钟", while 3725 is 62 minutes and gives
            // "01小时02分钟". More than 99 hours is capped.
            minute = time / 60;
            if (minute < 60) {
                timeStr = unitFormat(minute) + "分钟";
            } else {
                hour = minute / 60;
                if (hour > 99)
                    return "99小时59分钟";
                minute = minute % 60;
                timeStr = unitFormat(hour) + "小时" + unitFormat(minute) + "分钟";
            }
        }
        return timeStr;
    }

    /**
     * 数字格式化
     */
    public static String unitFormat(int i) {
        String retStr = null;
        if (i >= 0 && i < 10) {
            retStr = "0" + Integer.toString(i);
        } else {
            retStr = "" + i;
        }
        return retStr;
    }

}
