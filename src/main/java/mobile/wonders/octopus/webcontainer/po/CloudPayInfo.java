/*
 * Carries one payment order as plain strings, with no validation in any setter. Four accessor
 * pairs use names that differ from their backing fields; each is noted at its getter.
 */
package mobile.wonders.octopus.webcontainer.po;

public class CloudPayInfo {
	private String orderno;
	private String submerno;
	private String appid;
	private String key;
	/**
	 * Kept as text and never parsed in this class.
	 */
	private String amount;// 金额
	private String channel;// 支付渠道
	private String subject;// 订单标题
	private String body;// 订单简要描述
	private String description;// 订单详情描述

	public String getAmount() {
		return amount;
	}

	public String getAppid() {
		return appid;
	}

	/**
	 * getAppsecret and setAppsecret read and write the field key.
	 */
	public String getAppsecret() {
		return key;
	}

	public String getChannel() {
		return channel;
	}

	/**
	 * getGoodsdesc and setGoodsdesc are backed by the field body.
	 */
	public String getGoodsdesc() {
		return body;
	}

	/**
	 * getOrderdesc and setOrderdesc are backed by the field description.
	 */
	public String getOrderdesc() {
		return description;
	}

	public String getOrderno() {
		return orderno;
	}

	public String getSubmerno() {
		return submerno;
	}

	/**
	 * getTitle and setTitle are backed by the field subject.
	 */
	public String getTitle() {
		return subject;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public void setAppsecret(String key) {
		this.key = key;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public void setGoodsdesc(String body) {
		this.body = body;
	}

	public void setOrderdesc(String description) {
		this.description = description;
	}

	public void setOrderno(String orderno) {
		this.orderno = orderno;
	}

	public void setSubmerno(String submerno) {
		this.submerno = submerno;
	}

	public void setTitle(String subject) {
		this.subject = subject;
	}

}
