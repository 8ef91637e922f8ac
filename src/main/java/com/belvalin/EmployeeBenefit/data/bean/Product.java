/*
 * One line of an order request. cartId, productId and count are all strings, so numeric cart
 * values must be converted before they are set.
 */
package com.belvalin.EmployeeBenefit.data.bean;

/**
 * 下单商品
 */
public class Product {

    public String cartId;
    public String productId;
    public String productCount;

    public void setCartId(String cartId) {
        this.cartId = cartId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductCount(String productCount) {
        this.productCount = productCount;
    }
}
