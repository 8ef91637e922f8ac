/*
 * Pairs one goods id with an ordered list of image-name maps for an evaluation upload. Each entry
 * maps String to String, and the setter keeps the caller's list itself rather than a copy.
 */
package com.belvalin.EmployeeBenefit.data.result;

import java.util.HashMap;
import java.util.LinkedList;

/**
 * 评价图片上传数据
 */
public class EvaluateImageUpload {

    public String goodsId;
    public LinkedList<HashMap<String ,String>> imageNames;

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public LinkedList<HashMap<String, String>> getImageNames() {
        return imageNames;
    }

    public void setImageNames(LinkedList<HashMap<String, String>> imageNames) {
        this.imageNames = imageNames;
    }
}
