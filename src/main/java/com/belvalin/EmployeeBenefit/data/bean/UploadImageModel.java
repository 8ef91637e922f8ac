/*
 * Carries the avatar address returned after an avatar upload.
 */
package com.belvalin.EmployeeBenefit.data.bean;

/**
 * 头像上传返回
 */
public class UploadImageModel {

    public String headIcon;

    public String getHeadIcon() {
        return headIcon;
    }
}
