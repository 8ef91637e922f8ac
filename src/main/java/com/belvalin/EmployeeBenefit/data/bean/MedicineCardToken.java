package com.belvalin.EmployeeBenefit.data.bean;

/**
 * 医药卡获取authorityToken返回的数据
 */
public class MedicineCardToken {

    /**
     * token
     */
    public String authorityToken;
    /**
     * 地址
     */
    public String projectUrl;

}
