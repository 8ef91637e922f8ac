/*
 * Splits the raw text on semicolons and takes the text between "resultStatus={" and that item's
 * last closing brace. resultStatus stays null for null input or when no item matches, and a later
 * match overwrites an earlier one.
 */
package com.belvalin.yftpay.entities;

/**
 * 支付宝支付结果，从形如 resultStatus={9000};memo={...};result={...} 的结果串中取出 resultStatus.
 */
public class PayResult {

	private static final String KEY_RESULT_STATUS = "resultStatus={";

	public String resultStatus;

	public PayResult(String rawResult) {
		if (rawResult == null) {
			return;
		}
		for (String item : rawResult.split(";")) {
			int end = item.lastIndexOf('}');
			if (item.startsWith(KEY_RESULT_STATUS) && end >= KEY_RESULT_STATUS.length()) {
				resultStatus = item.substring(KEY_RESULT_STATUS.length(), end);
			}
		}
	}
}
