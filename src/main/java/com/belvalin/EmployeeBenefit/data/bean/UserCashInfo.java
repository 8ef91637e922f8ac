/*
 * Available points as a double, which reads 0.0 when never set.
 */
package com.belvalin.EmployeeBenefit.data.bean;

/**
 * 用户可用积分
 */
public class UserCashInfo {

    public double integral;

    public double getIntegral() {
        return integral;
    }
}
