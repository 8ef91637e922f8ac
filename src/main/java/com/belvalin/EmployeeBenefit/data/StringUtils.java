/*
 * Null-tolerant string helpers that format amounts to two decimals and check that arguments are
 * present and not placeholder text.
 */
package com.belvalin.EmployeeBenefit.data;

import java.text.DecimalFormat;

public class StringUtils {

    /**
     * 金额方法
     *
     * @param pay
     * @return
     */
    public static String fullPayPrice(String pay) {
        // Blank input returns "0.00", and other non-numeric text throws NumberFormatException from
        // parseDouble. The pattern always gives two decimals, e.g. "5" -> "5.00" and ".456" ->
        // "0.46".
        if (pay == null || pay.equals("")) {
            return "0.00";
        }
        Double p = Double.parseDouble(pay);
        DecimalFormat df = new DecimalFormat("######0.00");
        return df.format(p);
    }

    /**
     * 判断字符串是否有效
     *
     * @param str
     * @return
     */
    public static boolean isValidate(String... str) {
        // Fails on the first null, empty, "null", "[null]" or "[]" argument; no arguments at all
        // returns true.
        for (int i = 0; i < str.length; i++) {
            if (str[i] == null || "".equals(str[i]) || "null".equals(str[i]) || "[null]".equals(str[i])
                    || "[]".equals(str[i]))
                return false;
        }
        return true;
    }

    public static String makeStringNotNull(String value) {
        return makeStringNotNull(value, "");
    }

    public static boolean isNotNull(Object... obj) {
        for (Object o : obj) {
            if(o == null)
                return false;
        }
        return true;
    }

    public static String makeStringNotNull(String value, String emptyValue) {
        return value == null ? emptyValue : value;
    }

}
