/*
 * Parses, formats and validates strings for display. Date strings become relative times or
 * same-day checks, numbers and money amounts are parsed with fallback defaults and padded to two
 * decimals, codes become Chinese labels, and names are partly masked. The two shared
 * SimpleDateFormat fields are used only inside synchronized blocks on the same formatter, because
 * SimpleDateFormat is not thread-safe; dateDiff instead builds its own formatter on each call.
 * toDate and isEmpty underpin friendly_time and isToday, and fullPayPrice underpins getShowPrice.
 */
package com.belvalin.kingwishes.utils;

import android.text.SpannableString;

import com.dalmeto.common.utils.TextViewLinkUtil;
import com.dalmeto.common.utils.log.LogUtils;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Pattern;

public class StringUtils {

    private static final Pattern emailer = Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
    private static final SimpleDateFormat dateFormater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private static final SimpleDateFormat dateFormater2 = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Blank input, as judged by isEmpty, and unparseable text both give null rather than throwing.
     */
    public static Date toDate(String sdate) {
        if (isEmpty(sdate))
            return null;
        synchronized (dateFormater) {
            try {
                return dateFormater.parse(sdate);
            } catch (ParseException e) {
                return null;
            }
        }
    }

    /**
     * Masks each byte to 0..255 so negative bytes print as two hex digits, and pads single digits
     * with "0": {0x0A, (byte) 0xFF} gives "0aff". A null array throws.
     */
    public static  String byte2hex(byte[] b) { // 二进制转字符串
        StringBuffer sb = new StringBuffer();
        String tmp = "";
        for (int n = 0; n < b.length; n++) {
            tmp = (Integer.toHexString(((int) b[n]) & 0XFF));
            if (tmp.length() == 1) {
                sb.append("0" + tmp);
            } else {
                sb.append(tmp);
            }
        }
        return sb.toString();
    }

    /**
     * 以友好的方式显示时间
     *
     * @param sdate
     * @return
     */
    public static String friendly_time(String sdate) {
        // Unparseable or blank input yields "Unknown" rather than a relative time.
        Date time = toDate(sdate);
        if (time == null) {
            return "Unknown";
        }
        String ftime = "";
        Calendar cal = Calendar.getInstance();

        // 判断是否是同一天
        String curDate;
        String paramDate;
        synchronized (dateFormater2) {
            curDate = dateFormater2.format(cal.getTime());
            paramDate = dateFormater2.format(time);
        }
        // On the same local calendar day, the difference is shown in whole hours, or in minutes
        // with a minimum of 1 when under an hour. For example, 90 seconds ago gives "1分钟前" and 2.5
        // hours ago gives "2小时前".
        if (curDate.equals(paramDate)) {
            int hour = (int) ((cal.getTimeInMillis() - time.getTime()) / 3600000);
            if (hour == 0)
                ftime = Math.max((cal.getTimeInMillis() - time.getTime()) / 60000, 1) + "分钟前";
            else
                ftime = hour + "小时前";
            return ftime;
        }

        // Across dates, the difference counts whole epoch-millisecond days, which are UTC days.
        // days == 0 therefore covers two instants in the same UTC day whose local dates differ,
        // and they get the same hour or minute wording.
        long lt = time.getTime() / 86400000;
        long ct = cal.getTimeInMillis() / 86400000;
        // 1 gives 昨天, 2 gives 前天, 3 to 10 give "N天前", and more than 10 show the date. A negative
        // count, for a future time on another day, matches no branch and returns an empty string.
        int days = (int) (ct - lt);
        if (days == 0) {
            int hour = (int) ((cal.getTimeInMillis() - time.getTime()) / 3600000);
            if (hour == 0)
                ftime = Math.max((cal.getTimeInMillis() - time.getTime()) / 60000, 1) + "分钟前";
            else
                ftime = hour + "小时前";
        } else if (days == 1) {
            ftime = "昨天";
        } else if (days == 2) {
            ftime = "前天";
        } else if (days > 2 && days <= 10) {
            ftime = days + "天前";
        } else if (days > 10) {
            synchronized (dateFormater2) {
                ftime = dateFormater2.format(time);
            }
        }
        return ftime;
    }

    /**
     * 计算两个时间点的时间差
     * @param begin 开始时间
     * @param end 结束时间
     * @param pattern 时间格式
     * @return array 0:相差的天数
     *               1:相差的小时数
     *               2:相差的分钟数
     *               3:相差的秒数
     */
    public static long[] dateDiff(String begin, String end, String pattern) {
        // All four entries stay 0 when either string fails to parse with the pattern, so a zero
        // array cannot tell an error from equal times.
        long[] array = new long[4];
        SimpleDateFormat dateformat = new SimpleDateFormat(pattern);
        try {
            long endTime = dateformat.parse(end).getTime();
            long beginTime = dateformat.parse(begin).getTime();
            // Each unit is the remainder left after the larger one: 90061000 ms gives 1 day, 1
            // hour, 1 minute and 1 second. If end comes before begin, the parts are zero or
            // negative, because Java's % keeps the dividend's sign.
            long itime = (endTime - beginTime);
            long ms1 = 1000;//1秒代表1*1000毫秒
            long ms2 = ms1 * 60;//1分钟代表60秒
            long ms3 = ms2 * 60;//1小时代表60分钟
            long ms4 = ms3 * 24;//1天代表24小时
            long day = itime / ms4;//两个时间相差多少天
            long hour = (itime % ms4) / ms3;//两个时间相差多少小时
            long minutes = ((itime % ms4) % ms3) / ms2;//两个时间相差多少分钟
            long seconds = (((itime % ms4) % ms3) % ms2) / ms1;//两个时间相差多少秒
            array[0] = day;
            array[1] = hour;
            array[2] = minutes;
            array[3] = seconds;
            System.out.println("时间相差：" + day + "天" + hour + "小时" + minutes + "分钟" + seconds + "秒。");
        } catch (Exception e) {
        }
        return array;
    }

    /**
     * 判断给定字符串时间是否是当天
     *
     * @param sdate
     * @return boolean
     */
    public static boolean isToday(String sdate) {
        // Compares local yyyy-MM-dd strings, so any time on today's date counts regardless of the
        // hour; unparseable input gives false.
        boolean b = false;
        Date time = toDate(sdate);
        Date today = new Date();
        if (time != null) {
            String nowDate;
            String timeDate;
            synchronized (dateFormater2) {
                nowDate = dateFormater2.format(today);
                timeDate = dateFormater2.format(time);
            }
            if (nowDate.equals(timeDate)) {
                b = true;
            }
        }
        return b;
    }

    /**
     * 判断字符串是否为空
     */
    public static boolean isEmpty(String input) {
        if (input == null || "".equals(input))
            return true;

        // Only space, tab, carriage return and newline count as blank; other whitespace, such as a
        // non-breaking space, makes the string non-empty.
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            if (c != ' ' && c != '\t' && c != '\r' && c != '\n') {
                return false;
            }
        }
        return true;
    }

    /**
     * 利用正则判断是否邮箱
     */
    public static boolean isEmail(String email) {
        if (email != null && email.trim().length() != 0) {
            return emailer.matcher(email).matches();
        }
        return false;
    }

    /**
     * 字符串转整数
     *
     * @param str
     * @param defValue
     * @return
     */
    public static int toInt(String str, int defValue) {
        // Any failure, including null, empty or out-of-range text, returns defValue: "12" gives
        // 12, while "1.5" gives defValue.
        try {
            return Integer.parseInt(str);
        } catch (Exception e) {
        }
        return defValue;
    }

    /**
     * 对象转整数
     *
     * @param obj
     * @return 转换异常返回 0，
     */
    public static int toInt(Object obj) {
        if (obj == null)
            return 0;
        // Goes through toString, so an Integer 5 and a String "5" both give 5, while a Double 5.0
        // gives 0 because "5.0" is not an int.
        return toInt(obj.toString(), 0);
    }

    public static long toLong(String obj) {
        try {
            // Failure returns 0, so a real value of 0 cannot be told apart from bad input.
            return Long.parseLong(obj);
        } catch (Exception e) {
        }
        return 0;
    }

    public static boolean toBool(String b) {
        try {
            // parseBoolean does not throw; only "true" in any letter case gives true, and
            // everything else, null included, gives false.
            return Boolean.parseBoolean(b);
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * 翻译护理类型显示
     * @param code 护理类型编码（01,02）
     * @return
     */
    public static String translateCareType(String code){
        // Only "01" and "02" map to labels; any other code, or one that TextUntil.isValidate
        // rejects, gives null.
        if(TextUntil.isValidate(code)){
            if(code.equals("02")){
                return "半护理";
            } else if(code.equals("01")){
                return "全护理";
            }
        }
        return null;
    }

    /**
     * 翻译能力状态显示
     * @param code  能力状态编码（1-全能,2-半失能,3-全失能）
     * @return
     */
    public static String translateAbility(int code){
        // Codes outside 1 to 3 give null, so callers must handle a missing label.
        switch(code){
            case 1:return "正常";
            case 2:return "部分丧失";
            case 3:return "全部丧失";
        }
        return null;
    }

    /**
     * 翻译订单状态展示
     * @param status
     * @return
     */
    public static String translateOrderStatus(int status){
        // Only 0, 1, 2, 7, 8 and 9 have labels; 3 to 6 and all other values return null.
        switch(status){
            case 0: return "未接单";
            case 1: return "待服务";
            case 2: return "服务中";
            case 7: return "已完成";
            case 8: return "已终止";
            case 9: return "已取消";
        }
        return null;
    }

    /**
     * 翻译老人性别显示
     *
     * @param gender
     * @return
     */
    public static String translateGender(int gender){
        // Every value other than 0 maps to 男.
        return gender == 0 ? "女" : "男";
    }

    /**
     * 翻译用来存入数据库的字符串，由UTF-8字节转为ISO8859-1编码
     *
     * @param str
     * @return
     */
    public static String translateStringForDB(String str){
        if(TextUntil.isValidate(str)){
            try {
                // Each UTF-8 byte becomes one ISO8859-1 character, so a three-byte Chinese
                // character becomes three characters. Encoding the result back to ISO8859-1 bytes
                // and decoding those as UTF-8 restores the input.
                return new String(str.getBytes("UTF-8"), "ISO8859-1");
            } catch (UnsupportedEncodingException e) {
                LogUtils.e(e.getMessage(), e);
            }
        }
        return null;
    }

    /**
     * 补全支付金额展示，保留两位小数
     * @param input 需要补全的金额，2123.3
     * @return
     */
    public static String fullPayPrice(String input){
        // Only null and "" get the "0.00" default; whitespace or non-numeric text makes
        // parseDouble throw NumberFormatException.
        if(input == null || input.equals("")){
            return "0.00";
        }
        double price = Double.parseDouble(input);
        // 得到一个NumberFormat的实例
        DecimalFormat df = new DecimalFormat("######0.00");

        // The pattern forces at least one integer digit and exactly two decimals without grouping,
        // so "2123.3" gives "2123.30" and ".5" gives "0.50". DecimalFormat rounds half-even by
        // default.
        return df.format(price);
    }

    /**
     * 补全支付金额展示，保留两位小数
     * @param price 需要补全的金额，2123.3
     * @return
     */
    public static String fullPayPrice(double price){

        // 得到一个NumberFormat的实例
        DecimalFormat df = new DecimalFormat("######0.00");

        // Uses the same pattern as the String overload: 0.126 gives "0.13".
        return df.format(price);
    }

    /**
     * 将金额变成需要显示的字符串大小不一样
     */
    public static SpannableString getShowPrice(String price){
        SpannableString spans = new SpannableString(fullPayPrice(price));
        TextViewLinkUtil textViewLinkUtil = new TextViewLinkUtil();
        // The range covers the last two characters, which are the decimal digits fullPayPrice
        // always produces, and gives them 0.7 relative size; in "12.50", "12." keeps full size.
        textViewLinkUtil.getRelativeSizeSpan(spans, 0.7f, spans.length() - 2, spans.length());
        return spans;
    }

    /**
     * 将金额变成需要显示的字符串大小不一样
     */
    public static SpannableString getShowPrice(double price){
        // The double goes through String.valueOf and then parseDouble inside fullPayPrice, so it
        // is formatted exactly as the String overload would format it.
        String priceS = String.valueOf(price);
        return getShowPrice(priceS);
    }


    /**
     * Keeps beforeNum leading and afterNum trailing characters and replaces each character between
     * them with "*": ("13812345678", 3, 4) gives "138****5678". A negative count, a count reaching
     * the length, or a sum covering the whole string returns name unchanged; a null name throws.
     */
    public static String getStarString(String name, int beforeNum, int afterNum) {
        if(beforeNum >= name.length() || beforeNum < 0){
            return name;
        }
        if(afterNum >= name.length() || afterNum < 0){
            return name;
        }
        if(beforeNum  + afterNum >= name.length()){
            return name;
        }
        String star = "";
        for (int i = 0; i < name.length() - beforeNum -afterNum; i++) {
            star += "*";
        }
        name = name.substring(0, beforeNum) + star + name.substring(name.length() - afterNum, name.length());

        return name;
    }
}
