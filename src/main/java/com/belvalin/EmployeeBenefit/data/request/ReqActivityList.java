/*
 * Paging request for activities: the one-argument constructor fixes pageSize, while currentPageNo
 * and the filters stay public fields for the caller.
 */
package com.belvalin.EmployeeBenefit.data.request;

public class ReqActivityList {
    //加入（0，1）
    public String activitystatus;
    public int currentPageNo;
    public int pageSize;
    //参加（0,1）
    public String isJoin;
    //（对应按钮），全部0，热门 1，福利活动 3，服务活动 4，其他 2
    public String type;

    public ReqActivityList(int pageSize) {
        this.pageSize = pageSize;
    }

    public ReqActivityList() {
    }
}
