/*
 * Extends ReqPayPolicyOrder with two double amounts, payToHospital and own, and a text
 * extraMessage, each exposed through a plain getter and setter.
 */
package com.belvalin.EmployeeBenefit.data.bean;

import com.belvalin.EmployeeBenefit.data.request.ReqPayPolicyOrder;

public class PolicyPaymentTrial extends ReqPayPolicyOrder {
    public double payToHospital;

    public double own;

    public String extraMessage;

    public double getPayToHospital() {
        return payToHospital;
    }

    public void setPayToHospital(double payToHospital) {
        this.payToHospital = payToHospital;
    }

    public double getOwn() {
        return own;
    }

    public void setOwn(double own) {
        this.own = own;
    }

    public String getExtraMessage() {
        return extraMessage;
    }

    public void setExtraMessage(String extraMessage) {
        this.extraMessage = extraMessage;
    }

}
