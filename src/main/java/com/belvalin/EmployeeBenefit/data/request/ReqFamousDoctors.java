/*
 * The only constructor sets pageSize, so currentPageNo starts at 0 and the area, department and
 * position filters start null.
 */
package com.belvalin.EmployeeBenefit.data.request;

/**
 * 专家列表请求
 */
public class ReqFamousDoctors {
    //区域编码
    public String area;
    //科室id
    public String department;
    //当前页码
    public int currentPageNo;
    //一页条数
    public int pageSize;
    //职称
    public String position;

    public ReqFamousDoctors(int pageSize) {
        this.pageSize = pageSize;
    }
}
