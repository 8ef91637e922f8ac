/*
 * Request body for paying a policy order, holding only the payment password.
 */
package com.belvalin.EmployeeBenefit.data.request;

/**
 * 保单支付请求
 */
public class ReqPayPolicyOrder {

    //支付密码
    public String payPassword;

    public void setPayPassword(String payPassword) {
        this.payPassword = payPassword;
    }
}
