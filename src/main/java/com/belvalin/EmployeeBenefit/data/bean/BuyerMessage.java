/*
 * A buyer note for one supplier; CreateOrder carries these in its buyerMessage list.
 */
package com.belvalin.EmployeeBenefit.data.bean;

/**
 * 买家留言(按供应商)
 */
public class BuyerMessage {

    public String supplierId;
    public String message;

    public void setSupplierId(String supplierId) {
        this.supplierId = supplierId;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
