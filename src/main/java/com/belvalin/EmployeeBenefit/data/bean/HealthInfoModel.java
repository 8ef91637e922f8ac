/*
 * Holds one health broadcast item: an id, a header, a short text with its picture, and a detail
 * text with its own picture. All fields are private and are reached only through getters and
 * setters. The class is Serializable, so an item can be passed as a whole through Java
 * serialization.
 */
package com.belvalin.EmployeeBenefit.data.bean;

import java.io.Serializable;

/**
 * 健康播报
 */

public class HealthInfoModel implements Serializable {
    private String id;
    private String healthHeader;
    private String healthInfoDetail;
    private String healthInfo;
    private String healthInfoDetailPic;
    private String healthInfoPic;

    public String getHealthInfoDetailPic() {
        return healthInfoDetailPic;
    }

    public void setHealthInfoDetailPic(String healthInfoDetailPic) {
        this.healthInfoDetailPic = healthInfoDetailPic;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHealthInfoDetail() {
        return healthInfoDetail;
    }

    public void setHealthInfoDetail(String healthInfoDetail) {
        this.healthInfoDetail = healthInfoDetail;
    }

    public String getHealthInfoPic() {
        return healthInfoPic;
    }

    public void setHealthInfoPic(String healthInfoPic) {
        this.healthInfoPic = healthInfoPic;
    }

    public String getHealthHeader() {
        return healthHeader;
    }

    public void setHealthHeader(String healthHeader) {
        this.healthHeader = healthHeader;
    }

    public String getHealthInfo() {
        return healthInfo;
    }

    public void setHealthInfo(String healthInfo) {
        this.healthInfo = healthInfo;
    }
}
