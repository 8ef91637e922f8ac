/*
 * Plain holder for one bank card's attributes, all kept as strings. Every field has a public
 * setter, but only the bank name, card number, protocol number and amount-level code have public
 * getters; the other getters are private, so those values can be written from outside but read
 * only inside this class.
 */
package cn.mirero.support;

public final class BankCard {
	private String customerNo;// 客户编号
	private String sysNo;// 系统编号
	private String cardTypeCode;// 银行卡类型
	private String bankName;// 银行名称
	private String bankCardNo;// 银行卡号
	private String protocolNo;// 协议编号
	private String status;// 卡状态
	private String conPayProCode;// 金额级别
	/**
	 * The capitalised name means setProductName can assign it without a this prefix, because the
	 * parameter name differs in case.
	 */
	private String ProductName;// 产品名称
	/**
	 * ifDefault:银行卡是否是主卡
	 */
	private String ifDefault;

	private String getCustomerNo() {
		return customerNo;
	}

	public void setCustomerNo(String customerNo) {
		this.customerNo = customerNo;
	}

	private String getSysNo() {
		return sysNo;
	}

	public void setSysNo(String sysNo) {
		this.sysNo = sysNo;
	}

	private String getCardTypeCode() {
		return cardTypeCode;
	}

	public void setCardTypeCode(String cardTypeCode) {
		this.cardTypeCode = cardTypeCode;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getBankCardNo() {
		return bankCardNo;
	}

	public void setBankCardNo(String bankCardNo) {
		this.bankCardNo = bankCardNo;
	}

	public String getProtocolNo() {
		return protocolNo;
	}

	public void setProtocolNo(String protocolNo) {
		this.protocolNo = protocolNo;
	}

	private String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getConPayProCode() {
		return conPayProCode;
	}

	public void setConPayProCode(String conPayProCode) {
		this.conPayProCode = conPayProCode;
	}

	private String getProductName() {
		return ProductName;
	}

	public void setProductName(String productName) {
		ProductName = productName;
	}

	private String getIfDefault() {
		return ifDefault;
	}

	public void setIfDefault(String ifDefault) {
		this.ifDefault = ifDefault;
	}

}
