/*
 * Order submission body built through setters: the chosen products, per-supplier buyer notes and
 * invoices, the total price and the address id.
 */
package com.belvalin.EmployeeBenefit.data.bean;

import java.util.List;

/**
 * 创建订单请求
 */
public class CreateOrder {

    public List<Product> products;
    //买家留言
    public List<BuyerMessage> buyerMessage;
    //发票
    public List<InvoiceInfo> invoices;
    //订单总价
    public double orderPrice;
    //收货地址id
    public String addressedId;

    public void setProducts(List<Product> products) {
        this.products = products;
    }

    public void setBuyerMessage(List<BuyerMessage> buyerMessage) {
        this.buyerMessage = buyerMessage;
    }

    public void setInvoices(List<InvoiceInfo> invoices) {
        this.invoices = invoices;
    }

    /**
     * orderPrice is a double while CartItem prices are strings, so the total has to be computed
     * after parsing.
     */
    public void setOrderPrice(double orderPrice) {
        this.orderPrice = orderPrice;
    }

    public void setAddressedId(String addressedId) {
        this.addressedId = addressedId;
    }
}
