/*
 * Carries one coupon use record, exposing only its verifyTime string.
 */
package com.belvalin.EmployeeBenefit.data.bean.cardcoupons;

public class EleCouponsUseDetailDtoList {

    public String verifyTime;
}
