/*
 * Pairs a code with a name, as used for the filter options in FamousDoctorsContidions.
 */
package com.belvalin.EmployeeBenefit.data.bean;

public class Area {
    public String code;
    public String name;
}
