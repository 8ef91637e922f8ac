/*
 * A points amount and its expiry, both kept as strings for display.
 */
package com.belvalin.EmployeeBenefit.data.bean;

/**
 * 积分有效期
 */
public class ResultIntegralTime {

    //积分
    public String value;
    //有效期
    public String effectiveTime;

    public String getValue() {
        return value;
    }

    public String getEffectiveTime() {
        return effectiveTime;
    }
}
