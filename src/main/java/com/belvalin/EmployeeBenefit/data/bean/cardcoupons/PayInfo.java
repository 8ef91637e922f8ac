/*
 * Declares no fields or methods, so its instances carry no data.
 */
package com.belvalin.EmployeeBenefit.data.bean.cardcoupons;

public class PayInfo {
}
