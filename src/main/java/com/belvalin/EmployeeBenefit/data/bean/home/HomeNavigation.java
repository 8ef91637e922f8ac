/*
 * Navigation module of the home page, holding its entries as Navigation items.
 */
package com.belvalin.EmployeeBenefit.data.bean.home;

import java.util.LinkedList;

public class HomeNavigation extends HomeBaseModule {
    public LinkedList<Navigation> items;
}
