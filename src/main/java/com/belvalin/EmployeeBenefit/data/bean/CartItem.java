/*
 * A shopping-cart line as returned by the server, plus a local checked flag for selection. Price,
 * count, stock and postage are strings, so any arithmetic or comparison needs parsing first.
 * benefit holds the promotions that apply, and they can be compared with CartItemBenefit.equal.
 */
package com.belvalin.EmployeeBenefit.data.bean;

import java.util.List;

/**
 * 购物车商品
 */
public class CartItem {

    /**
     * cartId is an int here but a String in Product, so it must be converted when an order request
     * is built.
     */
    public int cartId;
    public String productId;
    public String goodsCode;
    public int goodsSource;
    public String title;
    public String productIcon;
    public String currentPrice;
    //购买数量
    public String productCount;
    //库存
    public String goodsRemain;
    public String postFee;
    //供应商
    public String agencyId;
    public String agencyCode;
    public String agencyName;
    //优惠活动
    public List<CartItemBenefit> benefit;
    //是否选中
    public boolean checked;

    public int getCartId() {
        return cartId;
    }

    public String getProductId() {
        return productId;
    }

    public int getGoodsSource() {
        return goodsSource;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getProductIcon() {
        return productIcon;
    }

    public void setProductIcon(String productIcon) {
        this.productIcon = productIcon;
    }

    public String getCurrentPrice() {
        return currentPrice;
    }

    public void setCurrentPrice(String currentPrice) {
        this.currentPrice = currentPrice;
    }

    /**
     * The count is a string; parse it before comparing it with goodsRemain or doing any
     * arithmetic.
     */
    public String getProductCount() {
        return productCount;
    }

    public void setProductCount(String productCount) {
        this.productCount = productCount;
    }

    public String getGoodsRemain() {
        return goodsRemain;
    }

    public String getAgencyId() {
        return agencyId;
    }

    public String getAgencyCode() {
        return agencyCode;
    }

    public String getAgencyName() {
        return agencyName;
    }

    /**
     * checked starts as false on a new instance unless it is set.
     */
    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
