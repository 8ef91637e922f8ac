/*
 * Bundles the four values for a real-name check, and the single constructor takes them in the
 * order name, idCardNum, file, mobile.
 */
package com.belvalin.EmployeeBenefit.data.request;

/**
 * 当前用户实名认证用请求实体类
 */
public class ReqRealNameAuthentication {
    public String name;
    public String idCardNum;
    public String file;
    public String mobile;

    public ReqRealNameAuthentication(String name, String idCardNum, String file, String mobile) {
        this.name = name;
        this.idCardNum = idCardNum;
        this.file = file;
        this.mobile = mobile;
    }
}
