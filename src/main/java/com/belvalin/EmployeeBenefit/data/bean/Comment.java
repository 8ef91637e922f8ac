package com.belvalin.EmployeeBenefit.data.bean;

/**
 * 评论内容
 */
public class Comment {
    public String name;
    public String headIcon;
    public String content;
    public String imgUrl;
    public String createTime;
    /**
     * Boxed Float, so a missing score is null rather than 0.
     */
    public Float goodDescPoint;
    public String appraiseContent;
}
