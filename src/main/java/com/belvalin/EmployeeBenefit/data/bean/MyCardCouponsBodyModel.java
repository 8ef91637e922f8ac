/*
 * Holds paging parameters for the card coupon list: page number, page size, user id and time sort.
 * The constructor sets only pageSize and leaves the rest null.
 */
package com.belvalin.EmployeeBenefit.data.bean;

public class MyCardCouponsBodyModel {

    /**
     * 分页起始位置
     */
    public Integer currentPageNo;
    /**
     * 分页每页数据列数
     */
    public Integer pageSize;

    public String userId;
    /**
     * 时间整理情况
     */
    public String timeSort;

    public MyCardCouponsBodyModel(int pageSize) {
        this.pageSize = pageSize;
    }

}
