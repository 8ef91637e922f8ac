/*
 * Custom home module, one per entry in HomeInfo.customModule, listing Navigation entries.
 */
package com.belvalin.EmployeeBenefit.data.bean.home;

import java.util.LinkedList;

/**
 * 自定义模块
 */
public class HomeCustomerModule extends HomeBaseModule {
    public LinkedList<Navigation> items;
}
