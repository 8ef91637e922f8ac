/*
 * Invoice settings for one supplier in an order, filled through setters. The numeric fields are
 * Integer and not int, so an unset invoice type, header kind or content id stays null.
 * invoiceHeadTitle holds the header text.
 */
package com.belvalin.EmployeeBenefit.data.bean;

/**
 * 发票信息(按供应商)
 */
public class InvoiceInfo {

    public String supplierId;
    //发票类型
    public Integer invoiceType;
    //抬头(0个人，1单位)
    public Integer invoiceHead;
    public String invoiceHeadTitle;
    //发票内容
    public Integer invoiceContentId;

    public void setSupplierId(String supplierId) {
        this.supplierId = supplierId;
    }

    public void setInvoiceType(Integer invoiceType) {
        this.invoiceType = invoiceType;
    }

    public void setInvoiceHead(Integer invoiceHead) {
        this.invoiceHead = invoiceHead;
    }

    public void setInvoiceHeadTitle(String invoiceHeadTitle) {
        this.invoiceHeadTitle = invoiceHeadTitle;
    }

    public void setInvoiceContentId(Integer invoiceContentId) {
        this.invoiceContentId = invoiceContentId;
    }
}
