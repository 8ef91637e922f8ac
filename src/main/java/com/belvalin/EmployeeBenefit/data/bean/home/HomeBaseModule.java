/*
 * Common parent of the home modules, giving each one its sort position.
 */
package com.belvalin.EmployeeBenefit.data.bean.home;

/**
 * 首页基础类
 */

public class HomeBaseModule {
    public int sort;//排序
}
