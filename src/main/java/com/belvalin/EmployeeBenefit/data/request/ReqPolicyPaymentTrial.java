/*
 * Request body for a policy payment trial. It pairs an order number with the insured person's
 * document type, name and number. The nested bean is created with the request, so callers can fill
 * it through its setters without first checking for null.
 */
package com.belvalin.EmployeeBenefit.data.request;

/**
 * 保单支付试算请求
 */
public class ReqPolicyPaymentTrial {

    //订单号
    public String orderNo;
    //被保人信息
    public PolicyPaymentLoginBean policyPaymentLoginBean = new PolicyPaymentLoginBean();

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    /**
     * 被保人证件信息
     */
    public static class PolicyPaymentLoginBean {
        //证件类型
        public String cardType;
        public String name;
        //证件号
        public String no;

        public void setCardType(String cardType) {
            this.cardType = cardType;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNo(String no) {
            this.no = no;
        }
    }
}
