/*
 * Holds the text shown on the claim application page: tips, authorisation statement and special
 * instructions. All three start null and are set only through their setters; unlike the other
 * claims beans, it is not Serializable.
 */
package com.belvalin.EmployeeBenefit.data.bean.claims;

/**
 * 受理信息--提示
 */

public class ApplicationTipsModel {
    private String applicationTips;//申请提示
    private String authorAndDecs;//授权声明
    private String specialInstructions;

    public String getApplicationTips() {
        return applicationTips;
    }

    public void setApplicationTips(String applicationTips) {
        this.applicationTips = applicationTips;
    }

    public String getAuthorAndDecs() {
        return authorAndDecs;
    }

    public void setAuthorAndDecs(String authorAndDecs) {
        this.authorAndDecs = authorAndDecs;
    }

    public String getSpecialInstructions() {
        return specialInstructions;
    }

    public void setSpecialInstructions(String specialInstructions) {
        this.specialInstructions = specialInstructions;
    }
}
