/*
 * Request body for recovering the payment password. The caller fills the type, phone number, SMS
 * code, ID card number and new pay password through the setters. Each setter only stores its
 * argument, with no checking.
 */
package com.belvalin.EmployeeBenefit.data.request;

/**
 * 找回支付密码请求
 */
public class ReqChangePayPW {

    public String type;
    public String phoneNo;
    //短信验证码
    public String phoneCode;
    //身份证号
    public String cardNo;
    public String payPassword;

    public void setType(String type) {
        this.type = type;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public void setPhoneCode(String phoneCode) {
        this.phoneCode = phoneCode;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setPayPassword(String payPassword) {
        this.payPassword = payPassword;
    }
}
