/*
 * One medication reminder in a list, read through getters and Serializable so it can be passed in
 * an Intent. Unlike AddAlarmClockModel, medsCycle is a String and remider is a nullable Integer.
 * Comparisons therefore need equals and a null check before unboxing.
 */
package com.belvalin.EmployeeBenefit.data.bean;

import java.io.Serializable;

/**
 * 用药提醒列表项
 */
public class QueryAlarmClockModels implements Serializable {

    public String id;
    public String goodsId;
    public String goodsTitle;
    public String goodsPicture;
    //服药时间，逗号分隔
    public String medsTime;
    //每次用量
    public String medsDosage;
    public String unit;
    //服药周期("1"每天)
    public String medsCycle;
    //周期明细(星期)，逗号分隔
    public String medsCycleDetail;
    //提醒方式(1起)
    public Integer remider;
    public String remark;

    public String getId() {
        return id;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsTitle() {
        return goodsTitle;
    }

    public String getGoodsPicture() {
        return goodsPicture;
    }

    public String getMedsTime() {
        return medsTime;
    }

    public String getMedsDosage() {
        return medsDosage;
    }

    public String getUnit() {
        return unit;
    }

    /**
     * The value is a String, so compare it with equals and not ==.
     */
    public String getMedsCycle() {
        return medsCycle;
    }

    public String getMedsCycleDetail() {
        return medsCycleDetail;
    }

    /**
     * Returns the boxed value; unboxing a null here into an int throws NullPointerException.
     */
    public Integer getRemider() {
        return remider;
    }

    public String getRemark() {
        return remark;
    }
}
