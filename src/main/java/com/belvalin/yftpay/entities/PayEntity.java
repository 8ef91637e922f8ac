/*
 * Holds the seven order parameters for a payment request. Every field is set once in the
 * constructor and is only read through getters. The amount stays a string, so no number parsing or
 * formatting happens here.
 */
package com.belvalin.yftpay.entities;

/**
 * 支付订单参数.
 */
public class PayEntity {

	private String order_no;// 订单号
	private String amount;// 金额
	private String subject;// 商品名称
	private String body;// 商品详情
	private String description;// 订单描述
	private String channel;// 支付渠道
	private String open_id;// 用户openid

	public PayEntity(String order_no, String amount, String subject, String body,
			String description, String channel, String open_id) {
		this.order_no = order_no;
		this.amount = amount;
		this.subject = subject;
		this.body = body;
		this.description = description;
		this.channel = channel;
		this.open_id = open_id;
	}

	public String getOrder_no() {
		return order_no;
	}

	public String getAmount() {
		return amount;
	}

	public String getSubject() {
		return subject;
	}

	public String getBody() {
		return body;
	}

	public String getDescription() {
		return description;
	}

	public String getChannel() {
		return channel;
	}

	public String getOpen_id() {
		return open_id;
	}
}
