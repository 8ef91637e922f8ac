/*
 * Request body for a paged card-coupon query; the constructor fills only pageSize, leaving the
 * other fields null.
 */
package com.belvalin.EmployeeBenefit.data.bean.cardcoupons;

public class MyCardCouponsBodyModel {
    public String userId;
    public Integer pageSize;
    public Integer currentPageNo;
    public String timeSort;

    public MyCardCouponsBodyModel(int pageSize) {
        this.pageSize = pageSize ;
    }
}
