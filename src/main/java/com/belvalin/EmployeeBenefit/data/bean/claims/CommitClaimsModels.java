/*
 * Body of a self-service claim submission. It holds batch and case ids, applicant and insured
 * identity, claim type, payee bank details and the uploaded ImageItem list, all in public fields
 * that are set directly.
 */
package com.belvalin.EmployeeBenefit.data.bean.claims;

import com.belvalin.EmployeeBenefit.data.bean.ImageItem;

import java.util.List;

/**
 * 自助理赔提交
 */
public class CommitClaimsModels {

    //批次号
    public String applyId;
    public String applyType;
    public String caseId;
    public String fdid;
    public String khbdh;
    //首次就诊日期
    public String firstJzrq;
    //申请人
    public String applicant;
    //被保人
    public String inssureId;
    public String name;
    public String idType;
    public String idNo;
    //申请类型
    public String claimType;
    public String claimTypeCode;
    //收款人
    public String payeeName;
    public String bank;
    public String bankNo;
    //保险公司id
    public String bxgsid;
    //上传的图片
    public List<ImageItem> images;
}
