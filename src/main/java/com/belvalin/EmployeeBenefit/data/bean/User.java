/*
 * Profile and session data of the signed-in user. Only headIcon, payPassword and wdid have
 * setters, so these are the only values the class lets callers change through methods. orgCode,
 * cityId, city and the rest without getters are read as public fields. Everything else is exposed
 * read-only through getters that return the stored values unchanged.
 */
package com.belvalin.EmployeeBenefit.data.bean;

/**
 * 登录用户信息(登录返回的 userInfo)，加密后缓存在本地
 */
public class User {

    public String userId;
    public String token;
    public String name;
    public String phoneNo;
    //证件类型
    public String idType;
    //证件号
    public String idNo;
    public String headIcon;
    public String email;
    //积分
    public String totalCent;
    public String payPassword;
    public String wdid;
    //机构编码
    public String orgCode;
    public int cityId;
    public String city;
    public String servicePhone;
    public String servicePhoneJry;
    //市民云账号
    public String smUsername;
    public String smUserToken;
    //授权声明
    public String authStatement;
    public String authorAndDecs;
    //预留手机号
    public String reservedMobile;
    //是否有预留手机号(1有)
    public int reservedMobileFlag;
    //是否商保用户(1是)
    public int isCommercialInsuranceUser;
    public int policyType;
    public String copyRight;

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public String getName() {
        return name;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public String getIdType() {
        return idType;
    }

    public String getIdNo() {
        return idNo;
    }

    public String getHeadIcon() {
        return headIcon;
    }

    public void setHeadIcon(String headIcon) {
        this.headIcon = headIcon;
    }

    public String getEmail() {
        return email;
    }

    public String getTotalCent() {
        return totalCent;
    }

    public String getPayPassword() {
        return payPassword;
    }

    public void setPayPassword(String payPassword) {
        this.payPassword = payPassword;
    }

    public String getWdid() {
        return wdid;
    }

    public void setWdid(String wdid) {
        this.wdid = wdid;
    }

    public String getServicePhone() {
        return servicePhone;
    }

    public String getServicePhoneJry() {
        return servicePhoneJry;
    }

    public String getSmUsername() {
        return smUsername;
    }

    public String getSmUserToken() {
        return smUserToken;
    }

    public String getAuthStatement() {
        return authStatement;
    }

    public String getAuthorAndDecs() {
        return authorAndDecs;
    }

    public String getReservedMobile() {
        return reservedMobile;
    }

    /**
     * The field is an int, so an unassigned value reads as 0, which means no reserved mobile.
     */
    public int getReservedMobileFlag() {
        return reservedMobileFlag;
    }

    /**
     * As with reservedMobileFlag, an unassigned value reads as 0, which is not the "yes" value 1.
     */
    public int getIsCommercialInsuranceUser() {
        return isCommercialInsuranceUser;
    }

    public int getPolicyType() {
        return policyType;
    }

    public String getCopyRight() {
        return copyRight;
    }
}
