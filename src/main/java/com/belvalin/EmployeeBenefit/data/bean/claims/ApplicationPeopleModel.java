/*
 * Serializable holder for one claim applicant's details: identity, relationship, grouping,
 * transfer and payout bank fields, all kept as strings. Each private field has a plain getter and
 * setter pair that stores and returns the value as given, with no checks, trimming or defaults, so
 * every field stays null until set. It declares no serialVersionUID, so Java derives one from the
 * class shape; adding, removing or retyping a field makes instances serialized earlier unreadable.
 */
package com.belvalin.EmployeeBenefit.data.bean.claims;

import java.io.Serializable;

/**
 * 申请人信息
 */

public class ApplicationPeopleModel implements Serializable {
    /**
     * Kept as a string rather than a boolean, so any encoding of yes or no is passed through
     * untouched.
     */
    private String sfqzjy;//是否签字
    private String crxm;//出让姓名
    private String crsfzh;//出让身份证号
    private String fdid;
    /**
     * The accessors keep the lowercase m in their names, getmTpaPeopleMarkId and
     * setmTpaPeopleMarkId, so anything matching on accessor names sees that spelling.
     */
    private String mTpaPeopleMarkId;
    private String name;
    /**
     * idType and idNo are independent strings; nothing here checks that the number fits the type.
     */
    private String idType;
    private String idNo;
    private String relationType;
    private String bbrkhid;
    private String fdsxr;//发电服务事项
    private String fdzzr;//发电服务针对人
    private String gender;
    /**
     * Unrelated to ApplicationPolicyModel.from despite the shared name; each object holds its own
     * value.
     */
    private String from;//分期类型
    private String friseJzData;
    private String khbdh;
    private String groupId;
    private String applyType;//申请类型
    /**
     * Held as a string, so leading zeros and long digit runs survive; it is stored and returned
     * exactly as set.
     */
    private String bankNo;//银行卡号
    private String bank;//银行
    private String bxgsid;//保险公司Id
    private String payeeName;//收款人姓名

    public String getCrxm() {
        return crxm;
    }

    /**
     * Like every setter in this class it overwrites the field unconditionally, so passing null
     * clears the value.
     */
    public void setCrxm(String crxm) {
        this.crxm = crxm;
    }

    public String getCrsfzh() {
        return crsfzh;
    }

    public void setCrsfzh(String crsfzh) {
        this.crsfzh = crsfzh;
    }

    public String getSfqzjy() {
        return sfqzjy;
    }

    public void setSfqzjy(String sfqzjy) {
        this.sfqzjy = sfqzjy;
    }

    public String getBxgsid() {
        return bxgsid;
    }

    public void setBxgsid(String bxgsid) {
        this.bxgsid = bxgsid;
    }

    public String getPayeeName() {
        return payeeName;
    }

    public void setPayeeName(String payeeName) {
        this.payeeName = payeeName;
    }

    public String getApplyType() {
        return applyType;
    }

    public void setApplyType(String applyType) {
        this.applyType = applyType;
    }

    public String getBankNo() {
        return bankNo;
    }

    public void setBankNo(String bankNo) {
        this.bankNo = bankNo;
    }

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public String getmTpaPeopleMarkId() {
        return mTpaPeopleMarkId;
    }

    public void setmTpaPeopleMarkId(String mTpaPeopleMarkId) {
        this.mTpaPeopleMarkId = mTpaPeopleMarkId;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getFriseJzData() {
        return friseJzData;
    }

    public void setFriseJzData(String friseJzData) {
        this.friseJzData = friseJzData;
    }

    public String getBbrkhid() {
        return bbrkhid;
    }

    public void setBbrkhid(String bbrkhid) {
        this.bbrkhid = bbrkhid;
    }

    public String getFdid() {
        return fdid;
    }

    public void setFdid(String fdid) {
        this.fdid = fdid;
    }

    public String getKhbdh() {
        return khbdh;
    }

    public void setKhbdh(String khbdh) {
        this.khbdh = khbdh;
    }

    public String getFdsxr() {
        return fdsxr;
    }

    public void setFdsxr(String fdsxr) {
        this.fdsxr = fdsxr;
    }

    public String getFdzzr() {
        return fdzzr;
    }

    public void setFdzzr(String fdzzr) {
        this.fdzzr = fdzzr;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdType() {
        return idType;
    }

    public void setIdType(String idType) {
        this.idType = idType;
    }

    public String getIdNo() {
        return idNo;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public String getRelationType() {
        return relationType;
    }

    public void setRelationType(String relationType) {
        this.relationType = relationType;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
