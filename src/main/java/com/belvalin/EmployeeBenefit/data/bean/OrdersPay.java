package com.belvalin.EmployeeBenefit.data.bean;

/**
 * 描述：提交支付成功从后台获取的结果集
 */
public class OrdersPay
{
}
