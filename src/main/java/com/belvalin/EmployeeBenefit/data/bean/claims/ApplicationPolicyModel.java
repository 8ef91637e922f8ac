/*
 * Serializable holder for one application type choice together with the policy holder's identity,
 * group, date and bank details, all kept as strings. Each field has a plain getter and setter that
 * stores and returns the value as given, with no validation, so everything starts null. As in
 * ApplicationPeopleModel, there is no declared serialVersionUID, so changing the field set changes
 * the derived one and breaks reading copies serialized earlier.
 */
package com.belvalin.EmployeeBenefit.data.bean.claims;

import java.io.Serializable;

/**
 * 受理信息--受理类型
 */

public class ApplicationPolicyModel implements Serializable {
    private String id;
    private String name;
    private String code;
    private String from;
    /**
     * applyTypeId, applyTypeName and applyTypeCode are public and also have accessors, so they can
     * be changed either directly or through the setters with the same effect.
     */
    public String applyTypeId;
    public String applyTypeName;
    public String applyTypeCode;
    /**
     * The accessors are named getAPTId and setAPTId, matching the field's capitalisation.
     */
    private String APTId;
    private String policyName;
    private String policyIdType;
    private String policyIdNo;
    private String policyRelationType;
    private String policyGender;
    private String policyGroupId;
    private String policyFdId;
    private String policyKhbdh;
    /**
     * The policy start and end values are plain strings; no format is enforced and nothing orders
     * the start before the end.
     */
    private String policyInitialData;
    private String policyEndData;
    /**
     * The field is named mBankName but its accessors are getBankName and setBankName, so code
     * reading fields and code reading accessors see different names for the same value.
     */
    private String mBankName;

    public void setBankName(String bankName) {
        this.mBankName = bankName;
    }

    public String getBankName() {
        return mBankName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getApplyTypeId() {
        return applyTypeId;
    }

    public void setApplyTypeId(String applyTypeId) {
        this.applyTypeId = applyTypeId;
    }

    public String getApplyTypeName() {
        return applyTypeName;
    }

    public void setApplyTypeName(String applyTypeName) {
        this.applyTypeName = applyTypeName;
    }

    public String getApplyTypeCode() {
        return applyTypeCode;
    }

    public void setApplyTypeCode(String applyTypeCode) {
        this.applyTypeCode = applyTypeCode;
    }

    public String getAPTId() {
        return APTId;
    }

    public void setAPTId(String APTId) {
        this.APTId = APTId;
    }

    public String getPolicyName() {
        return policyName;
    }

    public void setPolicyName(String policyName) {
        this.policyName = policyName;
    }

    public String getPolicyIdType() {
        return policyIdType;
    }

    public void setPolicyIdType(String policyIdType) {
        this.policyIdType = policyIdType;
    }

    public String getPolicyIdNo() {
        return policyIdNo;
    }

    public void setPolicyIdNo(String policyIdNo) {
        this.policyIdNo = policyIdNo;
    }

    public String getPolicyRelationType() {
        return policyRelationType;
    }

    public void setPolicyRelationType(String policyRelationType) {
        this.policyRelationType = policyRelationType;
    }

    public String getPolicyGender() {
        return policyGender;
    }

    public void setPolicyGender(String policyGender) {
        this.policyGender = policyGender;
    }

    public String getPolicyGroupId() {
        return policyGroupId;
    }

    public void setPolicyGroupId(String policyGroupId) {
        this.policyGroupId = policyGroupId;
    }

    public String getPolicyFdId() {
        return policyFdId;
    }

    public void setPolicyFdId(String policyFdId) {
        this.policyFdId = policyFdId;
    }

    public String getPolicyKhbdh() {
        return policyKhbdh;
    }

    public void setPolicyKhbdh(String policyKhbdh) {
        this.policyKhbdh = policyKhbdh;
    }

    public String getPolicyInitialData() {
        return policyInitialData;
    }

    public void setPolicyInitialData(String policyInitialData) {
        this.policyInitialData = policyInitialData;
    }

    public String getPolicyEndData() {
        return policyEndData;
    }

    public void setPolicyEndData(String policyEndData) {
        this.policyEndData = policyEndData;
    }
}
