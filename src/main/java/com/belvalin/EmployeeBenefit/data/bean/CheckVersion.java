/*
 * Describes a version check result: a record id, the latest version as a string, whether the
 * update is forced, its description, one Android download address, two iOS addresses and a remark.
 * The fields are public and also have getters and setters, so both styles of access reach the same
 * value.
 */
package com.belvalin.EmployeeBenefit.data.bean;

public class CheckVersion {

    public String id;
    /**
     * Kept as a string, so comparing it with the installed version is left to the caller.
     */
    public String lastedVersion;
    /**
     * When true, the update is marked as mandatory rather than optional.
     */
    public boolean updateForce;
    public String updateDescription;
    public String androidUrl;
    public String iosPgyUrl;
    public String iosAppstoreUrl;
    public String remark;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLastedVersion() {
        return lastedVersion;
    }

    public void setLastedVersion(String lastedVersion) {
        this.lastedVersion = lastedVersion;
    }

    public boolean getUpdateForce() {
        return updateForce;
    }

    public void setUpdateForce(boolean updateForce) {
        this.updateForce = updateForce;
    }

    public String getUpdateDescription() {
        return updateDescription;
    }

    public void setUpdateDescription(String updateDescription) {
        this.updateDescription = updateDescription;
    }

    public String getAndroidUrl() {
        return androidUrl;
    }

    public void setAndroidUrl(String androidUrl) {
        this.androidUrl = androidUrl;
    }

    public String getIosPgyUrl() {
        return iosPgyUrl;
    }

    public void setIosPgyUrl(String iosPgyUrl) {
        this.iosPgyUrl = iosPgyUrl;
    }

    public String getIosAppstoreUrl() {
        return iosAppstoreUrl;
    }

    public void setIosAppstoreUrl(String iosAppstoreUrl) {
        this.iosAppstoreUrl = iosAppstoreUrl;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
