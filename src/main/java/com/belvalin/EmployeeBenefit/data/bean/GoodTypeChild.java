/*
 * Describes one child category by title and id. The one-argument constructor sets only the title
 * and leaves childId null.
 */
package com.belvalin.EmployeeBenefit.data.bean;

/**
 * 商品类别列表
 */

public class GoodTypeChild {

    /**
     * 标题
     */
    public String childTitle;
    /**
     * id
     */
    public String childId;

    public GoodTypeChild() {
    }

    public GoodTypeChild(String childTitle) {
        this.childTitle = childTitle;
    }





}
