/*
 * Request body for resetting the login password. The caller fills the phone number, new password,
 * type, SMS code and ID card number through plain setters. None of the setters validates or
 * normalises its value.
 */
package com.belvalin.EmployeeBenefit.data.request;

/**
 * 忘记登录密码请求
 */
public class ReqForgetLoginPW {

    public String phoneNo;
    public String password;
    public String type;
    //短信验证码
    public String msgCode;
    //身份证号
    public String cardNo;

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setMsgCode(String msgCode) {
        this.msgCode = msgCode;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }
}
