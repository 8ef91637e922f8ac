/*
 * Holds a single int, the number of items in the shopping cart.
 */
package com.belvalin.EmployeeBenefit.data.bean;

/**
 * 购物车数量
 */

public class CartNumber {
    public int cartNum;

}
