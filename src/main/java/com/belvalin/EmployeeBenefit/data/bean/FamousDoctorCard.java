/*
 * A service card sold by a doctor; price, sales count and rating arrive as strings and are exposed
 * through getters for display.
 */
package com.belvalin.EmployeeBenefit.data.bean;

/**
 * 名医在售的服务卡
 */
public class FamousDoctorCard {

    /**
     * productId and doctorType have no getters and are read as public fields.
     */
    public String productId;
    public String title;
    public String describe;
    public String smallIconPath;
    public String currentPrice;
    //卡类型(1专科，2点诊，3面诊)
    public int doctorType;
    //已售
    public String saleNum;
    //好评率
    public String sayNice;

    public String getTitle() {
        return title;
    }

    public String getDescribe() {
        return describe;
    }

    public String getSmallIconPath() {
        return smallIconPath;
    }

    public String getCurrentPrice() {
        return currentPrice;
    }

    public String getSaleNum() {
        return saleNum;
    }

    public String getSayNice() {
        return sayNice;
    }
}
