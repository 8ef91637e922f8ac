/*
 * Claims-list request parameters: pageSize can be fixed at construction, while the no-argument
 * form leaves it 0 and the filters stay null until assigned.
 */
package com.belvalin.EmployeeBenefit.data.request;

/**理赔列表加载，参数实体类
 */
public class ReqClaimsRecordsList {

    //个人信息id
    public String fdxxId;
    //数据分页信息（当前页）
    public int currentPageNo;
    //数据分页信息（显示条数）
    public int pageSize;
    //理赔类型
    public String claimtype;
    //产品id
    public String productid;

    public ReqClaimsRecordsList(int pageSize) {
        this.pageSize = pageSize;
    }

    public ReqClaimsRecordsList() {
        super();
    }
}
