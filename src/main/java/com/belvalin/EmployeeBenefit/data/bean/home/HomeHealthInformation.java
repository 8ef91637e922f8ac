/*
 * Home module listing health information entries, plus the inherited sort value.
 */
package com.belvalin.EmployeeBenefit.data.bean.home;

import com.belvalin.EmployeeBenefit.data.bean.HealthInfoModel;

import java.util.LinkedList;

/**
 * 健康资讯列表
 */
public class HomeHealthInformation extends HomeBaseModule {
    public LinkedList<HealthInfoModel> items;
}
