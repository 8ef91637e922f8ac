/*
 * Request body for paging the goods that help fill an order. It carries the page number and size,
 * the supplier id and code, the goods source and the activity type. The class has getters only, so
 * callers assign the public fields directly before sending.
 */
package com.belvalin.EmployeeBenefit.data.request;

/**
 * 凑单商品请求
 */
public class ReqOrderMakingUpGoods {

    //数据分页信息（当前页）
    public int currentPageNo;
    //数据分页信息（显示条数）
    public int pageSize;
    //供应商
    public String agencyId;
    public String agencyCode;
    //商品来源
    public int goodsSource;
    //活动类型(1包邮)
    public int type;

    public int getCurrentPageNo() {
        return currentPageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public String getAgencyId() {
        return agencyId;
    }

    public String getAgencyCode() {
        return agencyCode;
    }

    public int getGoodsSource() {
        return goodsSource;
    }

    public int getType() {
        return type;
    }
}
