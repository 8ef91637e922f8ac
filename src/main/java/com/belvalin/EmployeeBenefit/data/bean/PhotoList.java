/*
 * Declares an empty type with no fields or methods.
 */
package com.belvalin.EmployeeBenefit.data.bean;

public class PhotoList {
}
