package com.belvalin.EmployeeBenefit.data.request;

/**
 * 药房请求实体类
 */
public class ReqDrugstoreList {
    //地区ID
    public Integer areaId;
    //城市ID
    public Integer cityId;
    //搜索关键词
    public String keyword;
    //数据分页信息（当前页）
    public int currentPageNo;
    //纬度
    public Double latitude;
    //经度
    public Double longitude;
    //数据分页信息（显示条数）
    public int pageSize;
    //排序（默认 1，销量 2，智能 3，距离 4，价格 5）
    public Integer sort;

    /**
     * Only pageSize is set here. The boxed filters and coordinates stay null and currentPageNo
     * stays 0.
     */
    public ReqDrugstoreList(int pageSize) {
        this.pageSize = pageSize;
    }
}
