/*
 * Holds one review: the author's name and avatar, its text, an image, the creation time, a rating
 * and the appraisal text. The rating is a Float that may be null.
 */
package com.belvalin.EmployeeBenefit.data.bean;

import java.io.Serializable;

/**
 * 评论内容
 */
public class Comment implements Serializable {
    public String name;
    public String headIcon;
    public String content;
    public String imgUrl;
    public String createTime;
    public Float goodDescPoint;
    public String appraiseContent;
}
