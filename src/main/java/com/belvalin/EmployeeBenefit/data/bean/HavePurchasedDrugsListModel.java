/*
 * One purchased medicine: id, title and image url, read through getters.
 */
package com.belvalin.EmployeeBenefit.data.bean;

/**
 * 已购药品
 */
public class HavePurchasedDrugsListModel {

    public String id;
    public String title;
    //图片
    public String url;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
