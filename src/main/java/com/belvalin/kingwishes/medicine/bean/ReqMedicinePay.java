/*
 * Payment request made of the inherited user fields plus the number of the order to pay.
 */
package com.belvalin.kingwishes.medicine.bean;

/**
 * 医药购订单支付
 */
public class ReqMedicinePay extends BaseReqMedicine {
    public String orderNo;
}
