/*
 * Product details for display. beforePrice and postFee are nullable Doubles, and goodsNum and
 * saledNum are nullable Integers, so a missing value stays null and does not become 0, while
 * currentPrice is kept as a string.
 */
package com.belvalin.EmployeeBenefit.data.bean;

import java.util.List;

/**
 * 商品
 */
public class GoodsBean {

    public String goodsId;
    public String productId;
    //商品码
    public String goodsCode;
    //商品来源
    public int goodsSource;
    //供应商
    public String agencyId;
    public String agencyCode;
    public String agencyName;
    public String title;
    //副标题
    public String subtitle;
    public String content;
    //商品详情(html)
    public String describe;
    public String img;
    public String smallIconPath;
    public List<String> bigIconPaths;
    //原价
    public Double beforePrice;
    //员工价
    public String currentPrice;
    //邮费
    public Double postFee;
    //配送方式
    public int mailType;
    //库存
    public Integer goodsNum;
    //已售
    public Integer saledNum;
    //好评率
    public String sayNice;
    //客服电话
    public String hotline;
    //评价
    public EvaluateBean evaluate;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getSmallIconPath() {
        return smallIconPath;
    }

    /**
     * Returns the raw string price, so parse it before any calculation.
     */
    public String getCurrentPrice() {
        return currentPrice;
    }
}
