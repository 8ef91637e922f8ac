/*
 * Home module listing featured goods as GoodsBean items, plus the inherited sort.
 */
package com.belvalin.EmployeeBenefit.data.bean.home;

import com.belvalin.EmployeeBenefit.data.bean.GoodsBean;

import java.util.LinkedList;

/**
 * 打造爆品
 */
public class HomeExplosionGoods extends HomeBaseModule {
    public LinkedList<GoodsBean> items;
}
