/*
 * Request body for cancelling orders. One cancel type, reason and remark apply to every order id
 * in the list. setOrderIdArray keeps the caller's list reference, so later changes to that list
 * show up in the request.
 */
package com.belvalin.EmployeeBenefit.data.request;

import java.util.List;

/**
 * 取消订单请求
 */
public class RequestOrderCancel {

    public String cancelType;
    //订单号
    public List<String> orderIdArray;
    //取消原因
    public String cancelReason;
    //补充说明
    public String cancelRemark;

    public void setCancelType(String cancelType) {
        this.cancelType = cancelType;
    }

    public void setOrderIdArray(List<String> orderIdArray) {
        this.orderIdArray = orderIdArray;
    }

    public void setCancelReason(String cancelReason) {
        this.cancelReason = cancelReason;
    }

    public void setCancelRemark(String cancelRemark) {
        this.cancelRemark = cancelRemark;
    }
}
