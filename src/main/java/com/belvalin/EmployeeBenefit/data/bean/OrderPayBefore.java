/*
 * Carries payment data: a pay number, a key, score and cash as strings, and two double amounts.
 * Its check accepts the record only when payNo and key both pass StringUtils.isValidate, whatever
 * the strategy, and its fix does nothing.
 */
package com.belvalin.EmployeeBenefit.data.bean;

import com.belvalin.EmployeeBenefit.data.CheckInterface;
import com.belvalin.EmployeeBenefit.data.StringUtils;

/**
 * 订单支付状态,{@link CheckInterface},该实体不提供合法性修复。
 */
public class OrderPayBefore implements CheckInterface
{
    public String payNo;

    public String getPayNo()
    {
        return payNo;
    }

    public void setPayNo(String payNo)
    {
        this.payNo = payNo;
    }

    public String getScore()
    {
        return score;
    }

    public void setScore(String score)
    {
        this.score = score;
    }

    public String getCash()
    {
        return cash;
    }

    public void setCash(String cash)
    {
        this.cash = cash;
    }

    public String getKey()
    {
        return key;
    }

    public void setKey(String key)
    {
        this.key = key;
    }

    public double getInsurancePayment() {
        return insurancePayment;
    }

    public void setInsurancePayment(double insurancePayment) {
        this.insurancePayment = insurancePayment;
    }

    public double getSinglePayment() {
        return singlePayment;
    }

    public void setSinglePayment(double singlePayment) {
        this.singlePayment = singlePayment;
    }

    public String score;

    public String cash;

    public double insurancePayment;

    public double singlePayment;

    public String key;

    @Override
    public boolean check(int strategy)
    {
        // The strategy argument is ignored, and score, cash and the two double amounts are never
        // examined.
        if (!StringUtils.isValidate(payNo, key)) return false;
        return true;
    }

    /**
     * Left empty, so a record that fails check keeps failing no matter how often fix runs.
     */
    @Override
    public void fix(int strategy)
    {

    }
}
