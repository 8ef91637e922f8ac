package com.belvalin.EmployeeBenefit.data.bean.home;

import com.belvalin.EmployeeBenefit.data.bean.GoodsBean;

public class Banner {
    public String title;
    public String homeUrl;//点击
    public String param;//网络请求参数
    /**
     * As an int, an absent value reads as 0, which is none of the listed types.
     */
    public int type;//1.商品详情页 2.商品集合页 3.健康资讯 4.H5页面 5.自有会员卡
    public GoodsBean itemParamMap;
}
