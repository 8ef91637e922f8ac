/*
 * A promotion on a cart item, identified by its type code and amount.
 */
package com.belvalin.EmployeeBenefit.data.bean;

/**
 * 购物车商品的优惠活动(type 1：满 sum 元包邮)
 */
public class CartItemBenefit {

    public int type;
    public double sum;

    public int getType() {
        return type;
    }

    /**
     * 类型和金额都相同即为同一活动
     */
    public boolean equal(CartItemBenefit other) {
        // Double.compare treats two NaN values as equal and 0.0 as different from -0.0, unlike ==.
        return other != null && type == other.type && Double.compare(sum, other.sum) == 0;
    }
}
