/*
 * One claim record for list and detail screens; it is Serializable, so a record can be handed to
 * another screen in an Intent. caseStatus is a nullable Integer while source is a String. Status
 * checks need a null guard, and source checks need equals.
 */
package com.belvalin.EmployeeBenefit.data.bean.claims;

import java.io.Serializable;

/**
 * 理赔记录
 */
public class ClaimsListModel implements Serializable {

    //案件号
    public String caseCode;
    //批次号
    public String batchCode;
    //案件状态(1受理，2审核，3结案通过，4支付完成，5解除委托)
    public Integer caseStatus;
    public String caseStatusDesCode;
    public String createTime;
    public String description;
    //来源(1自助理赔，0线下理赔，2直付理赔)
    public String source;
    public String name;
    public String applyTypeCode;
    public String applyTypeName;
    //结案日期
    public String jarq;
    //首次就诊日期
    public String firstJzrq;
    //理赔结论
    public String result;
    //赔付金额
    public String paymoney;
    public String payType;
    public String payeeName;
    public String bank;
    public String bankNo;
    //申请资料图片
    public String images;
    //理赔通知书
    public String pdfFile;

    public String getCaseCode() {
        return caseCode;
    }

    public String getBatchCode() {
        return batchCode;
    }

    /**
     * Unboxing a null caseStatus into an int throws NullPointerException, so check for null first.
     */
    public Integer getCaseStatus() {
        return caseStatus;
    }

    public String getCaseStatusDesCode() {
        return caseStatusDesCode;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Returns the code as a string such as "1" or "0", so compare with equals.
     */
    public String getSource() {
        return source;
    }

    public String getName() {
        return name;
    }

    public String getApplyTypeCode() {
        return applyTypeCode;
    }

    public String getApplyTypeName() {
        return applyTypeName;
    }

    public String getJarq() {
        return jarq;
    }

    public String getFirstJzrq() {
        return firstJzrq;
    }

    public String getResult() {
        return result;
    }

    public String getPaymoney() {
        return paymoney;
    }

    public String getPayType() {
        return payType;
    }

    public String getPayeeName() {
        return payeeName;
    }

    public String getBank() {
        return bank;
    }

    public String getBankNo() {
        return bankNo;
    }

    /**
     * images is one String field, not a list.
     */
    public String getImages() {
        return images;
    }

    public String getPdfFile() {
        return pdfFile;
    }
}
