/*
 * Request body for setting the payment password. It carries the new and old password, the SMS
 * code, the phone number and a type. All five fields are plain strings behind matching getter and
 * setter pairs, and none of the accessors checks or changes the value. Callers may therefore also
 * read or write the public fields directly.
 */
package com.belvalin.EmployeeBenefit.data.request;

/**
 * 设置支付密码请求
 */
public class ReqSetPayPW {

    public String newPassword;
    public String oldPassword;
    //短信验证码
    public String phoneCode;
    public String phoneNo;
    public String type;

    public String getNewPassword() {
        return newPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public String getOldPassword() {
        return oldPassword;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public String getPhoneCode() {
        return phoneCode;
    }

    public void setPhoneCode(String phoneCode) {
        this.phoneCode = phoneCode;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
