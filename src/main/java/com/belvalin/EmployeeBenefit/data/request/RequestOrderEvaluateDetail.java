/*
 * One goods item's rating inside RequestOrderEvaluate: goods id, score as a string, and text
 * content.
 */
package com.belvalin.EmployeeBenefit.data.request;

/**
 * 单个商品的评价
 */
public class RequestOrderEvaluateDetail {

    public String goodsId;
    //评分
    public String goodsDesPoint;
    public String content;

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsDesPoint(String goodsDesPoint) {
        this.goodsDesPoint = goodsDesPoint;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
