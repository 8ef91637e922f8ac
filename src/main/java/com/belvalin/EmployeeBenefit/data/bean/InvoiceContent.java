/*
 * Pairs an invoice content id with its text.
 */
package com.belvalin.EmployeeBenefit.data.bean;

/**
 * 发票内容
 */

public class InvoiceContent {
    public int invoiceContentId;
    public String invoiceContent;
}
