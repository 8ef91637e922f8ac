/*
 * Request body for creating or editing a medication reminder, held in public fields with matching
 * accessors. QueryAlarmClockModels has the same fields but keeps medsCycle as a String and remider
 * as a nullable Integer, so copying between the two needs conversion in both directions.
 */
package com.belvalin.EmployeeBenefit.data.bean;

/**
 * 新增/修改用药提醒
 */
public class AddAlarmClockModel {

    //提醒id(修改时)
    public String id;
    /**
     * goodsId, goodsTitle and goodsPicture describe the medicine the reminder is attached to.
     */
    public String goodsId;
    public String goodsTitle;
    public String goodsPicture;
    //服药时间，逗号分隔
    public String medsTime;
    //每次用量
    public String medsDosage;
    public String unit;
    //服药周期
    public int medsCycle;
    //周期明细(星期)，逗号分隔
    public String medsCycleDetail;
    //提醒方式
    public int remider;
    /**
     * status is a plain int, and no range is enforced here.
     */
    public int status;
    public String remark;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsTitle() {
        return goodsTitle;
    }

    public void setGoodsTitle(String goodsTitle) {
        this.goodsTitle = goodsTitle;
    }

    /**
     * goodsPicture is written only through the public field, because this class has a getter for
     * it and no setter.
     */
    public String getGoodsPicture() {
        return goodsPicture;
    }

    public String getMedsTime() {
        return medsTime;
    }

    public void setMedsTime(String medsTime) {
        this.medsTime = medsTime;
    }

    public String getMedsDosage() {
        return medsDosage;
    }

    public void setMedsDosage(String medsDosage) {
        this.medsDosage = medsDosage;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public int getMedsCycle() {
        return medsCycle;
    }

    public void setMedsCycle(int medsCycle) {
        this.medsCycle = medsCycle;
    }

    public String getMedsCycleDetail() {
        return medsCycleDetail;
    }

    public void setMedsCycleDetail(String medsCycleDetail) {
        this.medsCycleDetail = medsCycleDetail;
    }

    public int getRemider() {
        return remider;
    }

    public void setRemider(int remider) {
        this.remider = remider;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
