/*
 * Plain holder for one ordered medicine item, nested under goodsData when a commit-order request
 * is turned into JSON.
 */
package com.belvalin.kingwishes.medicine.bean;

/**
 * 医药购提交订单的药品
 */
public class MedicineCart {
    public String drugCode;
    public int cartCount;
    public String price;
    public String name;
    public String proimg;
    public String cartId;
}
