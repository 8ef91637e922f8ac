/*
 * Carries one payment request as text fields: order number, amount, merchant number, app id, key,
 * channel, openid and three descriptive strings. Every accessor here is named after its own field.
 * No constructor is declared, so each field stays null until its setter runs.
 */
package mobile.wonders.octopus.webcontainer.po;

/**
 * <p>
 * Description:支付传输对象
 * </p>
 */
public class PayYFTInfo {
	private String orderno;// 交易订单号
	/**
	 * Stored as text with no format check. A decimal such as "12.50" would make
	 * PayToolUtil.parseLong throw if it were parsed that way.
	 */
	private String amount;// 订单总金额
	private String submerno;// 商户号
	private String appid;// APPid
	private String key;// 用户key
	private String channel;// 支付渠道
	private String openid;// openid
	private String subject;// 订单标题
	private String body;// 订单简要描述
	private String description;// 订单详情描述

	public String getAmount() {
		return amount;
	}

	public String getAppid() {
		return appid;
	}

	public String getBody() {
		return body;
	}

	public String getChannel() {
		return channel;
	}

	public String getDescription() {
		return description;
	}

	public String getKey() {
		return key;
	}

	public String getOpenid() {
		return openid;
	}

	public String getOrderno() {
		return orderno;
	}

	public String getSubject() {
		return subject;
	}

	public String getSubmerno() {
		return submerno;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}

	public void setOrderno(String orderno) {
		this.orderno = orderno;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public void setSubmerno(String submerno) {
		this.submerno = submerno;
	}

}
