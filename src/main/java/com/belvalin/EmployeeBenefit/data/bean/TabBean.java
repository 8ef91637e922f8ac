/*
 * Holds one tab's title, type, image string and sort position.
 */
package com.belvalin.EmployeeBenefit.data.bean;

public class TabBean
{
    public String title;//tab名称；
    public int type;//tab类型
    public String img;
    public int sort;//排序
}
