/*
 * Carries the request sent before paying orders: the order ids, the score to use, an int flag for
 * claim payment, the claim details as a ReqPayPolicyOrder, and a threePay string. Each field is
 * public and also has a getter and setter that only read or write it, so direct access and
 * accessors see the same value. The setters store the given list and object by reference, so later
 * changes the caller makes to them show up here.
 */
package com.belvalin.EmployeeBenefit.data.request;

import java.util.List;

/**创建订单实体类
 */
public class RequestOrderPayBefore {

    //是否理赔
    public int  isPolicyPayment;
    //订单号
    public List<String> orderIdArray;
    //积分
    public String score;
    //理赔信息
    public ReqPayPolicyOrder payPolicyOrderMsg;
    //ent三方支付内容
    public String threePay;

    public ReqPayPolicyOrder getPayPolicyOrderMsg() {
        return payPolicyOrderMsg;
    }

    public void setPayPolicyOrderMsg(ReqPayPolicyOrder payPolicyOrderMsg) {
        this.payPolicyOrderMsg = payPolicyOrderMsg;
    }

    public String getThreePay() {
        return threePay;
    }

    public void setThreePay(String threePay) {
        this.threePay = threePay;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public List<String> getOrderIdArray() {
        return orderIdArray;
    }

    public void setOrderIdArray(List<String> orderIdArray) {
        this.orderIdArray = orderIdArray;
    }

    public int getIsPolicyPayment() {
        return isPolicyPayment;
    }

    public void setIsPolicyPayment(int isPolicyPayment) {
        this.isPolicyPayment = isPolicyPayment;
    }
}
