/*
 * Policy count for one applicant; both the id and the count are kept as strings.
 */
package com.belvalin.EmployeeBenefit.data.bean.claims;

/**
 * 保单数量
 */
public class BillsCountModel {

    //申请人标识
    public String id;
    public String count;

    public String getId() {
        return id;
    }

    public String getCount() {
        return count;
    }
}
