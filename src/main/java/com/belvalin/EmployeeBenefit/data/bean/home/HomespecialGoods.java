/*
 * Home module listing special goods as GoodsBean items, plus the inherited sort.
 */
package com.belvalin.EmployeeBenefit.data.bean.home;

import com.belvalin.EmployeeBenefit.data.bean.GoodsBean;

import java.util.LinkedList;

public class HomespecialGoods extends HomeBaseModule {
    public LinkedList<GoodsBean> items;//这里可能是商品详情 分销 特色 福利
}
