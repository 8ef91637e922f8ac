/*
 * Groups claim images under one document category. imageItems is not initialised here, so it stays
 * null until assigned.
 */
package com.belvalin.EmployeeBenefit.data.bean;

import java.util.LinkedList;

/**
 * 理赔资料类别及其图片
 */
public class ApplyType {

    public String id;
    public String name;
    //是否必传(1必传)
    public int isNeed;
    public LinkedList<ImageItem> imageItems;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getIsNeed() {
        return isNeed;
    }
}
