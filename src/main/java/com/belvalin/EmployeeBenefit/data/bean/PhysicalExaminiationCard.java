package com.belvalin.EmployeeBenefit.data.bean;

import java.util.Date;

/**
 * 描述：这是体检卡相关的bean
 */
public class PhysicalExaminiationCard {
    /** 服务器卡编号 */
    public String no;
    /** 卡号 */
    public String cardNo;
    /** 该卡的满减点数值 */
    public int value;
    /** 卡密码 */
    public String cardPassword;
    /** 体检卡有效期开始日期 */
    public Date beginDate;
    /** 体检卡有效期截止日期 */
    public Date endDate;
}
