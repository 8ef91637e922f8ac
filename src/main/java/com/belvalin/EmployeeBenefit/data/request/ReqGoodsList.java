package com.belvalin.EmployeeBenefit.data.request;

/**
 * 商品请求实体类
 */
public class ReqGoodsList {

    //排序（默认 1，销量 2，智能 3）
    public Integer sort;
    //搜索关键词
    public String keyword;
    //数据分页信息（当前页）
    public int currentPageNo;
    //数据分页信息（显示条数）
    public int pageSize;
    //分类编号
    public String typeId;
    //级别(1:大分类,3:小分类)
    public Integer typeLevel;

    public ReqGoodsList(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * Leaves pageSize 0. sort and typeLevel are boxed so they can stay null.
     */
    public ReqGoodsList() {

    }
}
