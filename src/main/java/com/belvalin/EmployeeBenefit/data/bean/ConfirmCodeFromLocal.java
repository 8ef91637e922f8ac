/*
 * Holds a single code string with no accessors, so callers read the public field directly.
 */
package com.belvalin.EmployeeBenefit.data.bean;

/**
 * 短信验证码(已加密，与输入的验证码比对)
 */
public class ConfirmCodeFromLocal {

    public String code;
}
