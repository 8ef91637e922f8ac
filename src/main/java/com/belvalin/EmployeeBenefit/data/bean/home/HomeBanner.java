/*
 * Banner module of the home page, holding its banners in display order.
 */
package com.belvalin.EmployeeBenefit.data.bean.home;

import java.util.LinkedList;

/**
 * banner详情
 */
public class HomeBanner extends HomeBaseModule {

    public LinkedList<Banner> items;
}
