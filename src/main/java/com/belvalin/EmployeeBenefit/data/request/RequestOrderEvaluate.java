/*
 * Request body for rating one order from one supplier. It carries the anonymity flag, one
 * RequestOrderEvaluateDetail per goods item and the names of uploaded images. The list setters
 * keep the caller's list references rather than copies, so the lists should be complete before the
 * request is sent.
 */
package com.belvalin.EmployeeBenefit.data.request;

import java.util.List;

/**
 * 订单评价请求
 */
public class RequestOrderEvaluate {

    public String orderId;
    //供应商
    public String supplierId;
    //是否匿名("1"匿名)
    public String anonymous;
    //各商品评价
    public List<RequestOrderEvaluateDetail> goodsComments;
    //评价图片名(商品id_图片名)
    public List<String> goodsImgName;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setSupplierId(String supplierId) {
        this.supplierId = supplierId;
    }

    public void setAnonymous(String anonymous) {
        this.anonymous = anonymous;
    }

    public void setGoodsComments(List<RequestOrderEvaluateDetail> goodsComments) {
        this.goodsComments = goodsComments;
    }

    public void setGoodsImgName(List<String> goodsImgName) {
        this.goodsImgName = goodsImgName;
    }
}
