package com.belvalin.EmployeeBenefit.data.bean;

import java.util.LinkedList;

/**
 * 医生
 */

public class Doctor {

    /**
     * 注释好医生大夫id
     */
    public String doctorId;
    /**
     * 头像
     */
    public String icon;
    /**
     * 专长
     */
    public String goodAt;

    /**
     * 职位
     */
    public String position;
    /**
     * 名字
     */
    public String name;

    /**
     * 所在医院
     */
    public String hospital;
    /**
     * 所在科室
     */
    public String department;
    /**
     * 简介
     */
    public String introduction;


    /**
     * 预约时间
     */
    public String time;
    /**
     * 预约地址
     */
    public String address;
    /**
     * 预约注意事项
     */
    public String appointNotice;

    /**
     * 该医生在售的产品
     */
    public LinkedList<FamousDoctorCard> product;


}
