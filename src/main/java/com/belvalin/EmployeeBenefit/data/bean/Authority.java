package com.belvalin.EmployeeBenefit.data.bean;

/**
 * 授权信息
 */

public class Authority {
    /**
     * 机构授权控制字段
     */
    public int orgAuth;
    /**
     * 机构授权控制字段
     */
    public int gaveAuthority;
    /**
     * 授权信息
     */
    public String appAuthDec;
    /**
     * 授权日期
     */
    public String authDate;
    /**
     * 授权图片url
     */
    public String authPic;
}
