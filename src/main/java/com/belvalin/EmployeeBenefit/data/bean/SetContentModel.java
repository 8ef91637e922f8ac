/*
 * An entry in the "Mine" page menu, chosen by type. All counts are strings, and
 * registeredActivities has no getter, so it is read as a public field.
 */
package com.belvalin.EmployeeBenefit.data.bean;

/**
 * "我的"页面菜单项
 */
public class SetContentModel {

    public int type;
    public String title;
    //订单数(type 2)
    public String orders;
    //未付款订单数(type 2)
    public String unpaidOrders;
    //已报名活动数("0"为无)
    public String registeredActivities;

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getOrders() {
        return orders;
    }

    public String getUnpaidOrders() {
        return unpaidOrders;
    }
}
