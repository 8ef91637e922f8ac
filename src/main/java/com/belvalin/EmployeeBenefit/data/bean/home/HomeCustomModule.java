/*
 * Home module holding a list of Navigation entries, the same shape as HomeCustomerModule.
 */
package com.belvalin.EmployeeBenefit.data.bean.home;

import java.util.LinkedList;

public class HomeCustomModule extends HomeBaseModule {
    public LinkedList<Navigation> items;
}
