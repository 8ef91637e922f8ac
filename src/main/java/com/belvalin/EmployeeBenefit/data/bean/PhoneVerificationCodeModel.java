/*
 * Wraps the verification code string in one public field with a getter.
 */
package com.belvalin.EmployeeBenefit.data.bean;

/**
 * 修改手机号的短信验证码
 */
public class PhoneVerificationCodeModel {

    public String code;

    public String getCode() {
        return code;
    }
}
