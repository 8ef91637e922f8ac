/*
 * One created order as the server returns it. Id, price and invoice flag are all kept as strings
 * and read through getters.
 */
package com.belvalin.EmployeeBenefit.data.result;

/**
 * 创建订单返回，每个供应商一个订单
 */
public class CreatedOrder {

    public String orderId;
    public String orderPrice;
    //是否需要开票("1"需要，开票部分只能现金支付)
    public String invoiceState;

    public String getOrderId() {
        return orderId;
    }

    public String getOrderPrice() {
        return orderPrice;
    }

    public String getInvoiceState() {
        return invoiceState;
    }
}
