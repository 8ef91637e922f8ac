/*
 * A picked image path with its name and the id of the claim document category it belongs to; the
 * one-argument constructor sets only the path.
 */
package com.belvalin.EmployeeBenefit.data.bean;

/**
 * 选择的图片
 */
public class ImageItem {

    public String imagePath;
    public String imagename;
    //所属资料类别id
    public String imagetype;

    public ImageItem() {
    }

    public ImageItem(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getImagePath() {
        return imagePath;
    }
}
