package com.belvalin.EmployeeBenefit.data.bean.home;

import com.belvalin.EmployeeBenefit.data.bean.GoodsBean;

public class Navigation {
    public String title;
    public String subtitle;
    public String img;//图片url
    public String targetUrl;
    public String param;//网络请求参数
    /**
     * Type 6 appears here but not in Banner's list, and an unset type reads as 0.
     */
    public int type;//1.商品详情页 2.商品集合页 3.健康资讯 4.H5页面 5.自有会员卡 6.特价商品
    public GoodsBean goods;
}
