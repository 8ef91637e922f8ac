/*
 * Describes one product line of an order, mixing public fields with private ones reached through
 * getters and setters. Its check, which OrderDetail calls for each entry of its products list,
 * does two things under strategy 1: it requires title, currentPrice and productIcon to pass
 * StringUtils.isNotNull, and productCount to pass isValidate. Any other strategy accepts the
 * product. fix only normalises productIcon.
 */
package com.belvalin.EmployeeBenefit.data.bean;

import com.belvalin.EmployeeBenefit.data.CheckInterface;
import com.belvalin.EmployeeBenefit.data.StringUtils;

import java.util.LinkedList;

public class OrderProduct implements CheckInterface {
    /** 商品图片视频 */
    public LinkedList<String> goodPhotoList;
    /**
     * 商品码
     */
    public String goodsCode;
    /**
     * 商品来源
     */
    public int goodsSource;
    /**
     * 机构Code
     */
    public String agencyCode;
    /**
     * 图片的URL
     */
    public String url;
    /**
     * 0--未评论  1--已评论  2--已晒图评论
     */
    private String hasComment;
    private String mailType;
    /**
     * 商品标题
     */
    private String title;
    /**
     * 商品当前的价格
     */
    private String currentPrice;
    /** 商品数量 */
    private String productCount;
    /**
     * 图标地址
     */
    private String productIcon;
    /**
     * 商品状态
     */
    private String productStatus;
    /**
     * 商品描述
     */
    private String productInfos;

    /**
     * 购买人体验报告 购买商品评论-品类项目 存储多个属性及分值
     */
    private String content;

    /**
     * 商品描述分数
     */
    private float goodsDesPoint;

    /**
     * 商品的编号
     */
    private String productId;

    /**
     * 商品原价
     */
    public double price;

    /**
     * 商品名称
     */
    public String productName;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * currentPrice is text while price is a double, so comparing the two needs parsing first.
     */
    public String getCurrentPrice() {
        return currentPrice;
    }

    public void setCurrentPrice(String currentPrice) {
        this.currentPrice = currentPrice;
    }

    /**
     * The count is kept as text; under strategy 1, check requires it to pass isValidate.
     */
    public String getProductCount() {
        return productCount;
    }

    public void setProductCount(String productCount) {
        this.productCount = productCount;
    }

    public String getProductIcon() {
        return productIcon;
    }

    public void setProductIcon(String productIcon) {
        this.productIcon = productIcon;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductInfos() {
        return productInfos;
    }

    public void setProductInfos(String productInfos) {
        this.productInfos = productInfos;
    }

    /**
     * Primitive double, so a price that was never set reads as 0.0.
     */
    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductStatus() {
        return productStatus;
    }

    public void setProductStatus(String productStatus) {
        this.productStatus = productStatus;
    }

    public String getContent(){
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }


    /**
     * Primitive float, so an unset score reads as 0.
     */
    public float getGoodsDesPoint() {
        return goodsDesPoint;
    }

    public void setGoodsDesPoint(float goodsDesPoint) {
        this.goodsDesPoint = goodsDesPoint;
    }

    public String getGoodsCode() {
        return goodsCode;
    }

    public void setGoodsCode(String goodsCode) {
        this.goodsCode = goodsCode;
    }

    public String getAgencyCode() {
        return agencyCode;
    }
    /**
     * Returns the comment state code listed on the field, as a string rather than a number.
     */
    public String getHasComment() {
        return hasComment;
    }

    public void setHasComment(String hasComment) {
        this.hasComment = hasComment;
    }

    public void setAgencyCode(String agencyCode) {
        this.agencyCode = agencyCode;
    }

    public int getGoodsSource() {
        return goodsSource;
    }

    public void setGoodsSource(int goodsSource) {
        this.goodsSource = goodsSource;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMailType() {
        return mailType;
    }

    public void setMailType(String mailType) {
        this.mailType = mailType;
    }

    /**
     * Returns the stored list itself, not a copy, so caller changes affect this product.
     */
    public LinkedList<String> getGoodPhotoList() {
        return goodPhotoList;
    }

    public void setGoodPhotoList(LinkedList<String> goodPhotoList) {
        this.goodPhotoList = goodPhotoList;
    }

    /**
     * Example: under strategy 1, a null productIcon fails at the first rule when isNotNull rejects
     * null; under strategy 2, every product passes whatever its fields hold.
     */
    @Override
    public boolean check(int strategy) {
        if (strategy == 1) {
            // The three text fields go through isNotNull together, and productCount is judged
            // separately by isValidate.
            if (!StringUtils.isNotNull(title, currentPrice, productIcon)) return false;
            if (!StringUtils.isValidate(productCount)) return false;
        }
        return true;
    }

    /**
     * Ignores the strategy and touches only productIcon. A product rejected for title,
     * currentPrice or productCount therefore still fails after fix, and OrderDetail.fix does not
     * check it again.
     */
    @Override
    public void fix(int strategy) {
        productIcon = StringUtils.makeStringNotNull(productIcon);
    }
}
