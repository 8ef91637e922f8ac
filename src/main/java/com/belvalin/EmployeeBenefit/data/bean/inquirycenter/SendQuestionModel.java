package com.belvalin.EmployeeBenefit.data.bean.inquirycenter;

/**
 * 提交提问返回，界面只用到 status 和 message
 */
public class SendQuestionModel {
}
