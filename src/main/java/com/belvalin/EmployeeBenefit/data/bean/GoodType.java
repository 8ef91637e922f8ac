/*
 * Describes a goods category with a title, a remark, an id and a list of child categories. The
 * one-argument constructor sets only the title.
 */
package com.belvalin.EmployeeBenefit.data.bean;

import java.util.LinkedList;

/**
 * 商品类别
 */

public class GoodType {

    /**
     * 标题
     */
    public String title;

    /**
     * 说明
     */
    public String remark;
    /**
     * 列表
     */
    public LinkedList<GoodTypeChild> children;

    public GoodType() {
    }

    public GoodType(String title) {
        this.title = title;
    }


    public String typeId;


}
