/*
 * Holds one payment order's parameters in a shared, lazily created instance. parseAndValidate
 * turns a key=value&key=value string into a JSON object, copies the s_ prefixed values into
 * fields, converts the amount to yuan by dividing by 100, and returns a message naming a missing
 * field, or null when all required fields are present. buildAgreementParams later combines the
 * stored serial number with card and login data into a fresh request map. clear drops the shared
 * instance so the next getInstance starts empty.
 */
package cn.mirero.support;

import android.content.Context;

import com.belvalin.kingwishes.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: PaymentParams
 * @Description: 支付请求参数
 */

public final class PaymentParams {
	/**
	 * Shared by all getInstance callers until clear sets it back to null.
	 */
	private static PaymentParams reqParams = null;
	private static Context context = null;
	private String merNo;
	private String goodsId;
	private String goodsName;
	private String merOrderNo;
	private String amount;
	private String merOrderDate;
	private String charSet;
	private String period; //s_period 订单有效期
	private String periodUnit; //s_period_unit  订单有效期单位
	private String callbackUrl;
	private String notifyUrl;
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHssmm",
			Locale.CHINA);
	private String serialNumber; // s_serial_number 原交易流水号
	/**
	 * Updated only as a side effect of validation; it stays 0 until an amount has been checked.
	 */
	private double amountYuan = 0;// 元
	

	/**
	 * Creates the instance on the first call and afterwards returns that same one, still holding
	 * the fields left by the last parse.
	 */
	public static PaymentParams getInstance(Context context) {
		if (reqParams == null) {
			reqParams = new PaymentParams();
		}
		return reqParams;

	}

	public static void clear() {
		reqParams = null;
	}

	/**
	 * 解析形如 key=value&key=value 的参数并自检，返回错误信息，无误时返回 null
	 */
	public String parseAndValidate(String params) {
		// Builds JSON text by replacing each = with : and joining pairs with commas, e.g.
		// s_amount=100&s_period=30 becomes {s_amount:100,s_period:30}; this relies on the JSON
		// parser accepting unquoted keys and values. Every = in a pair is replaced, including any
		// inside a value.
		StringBuffer sb = new StringBuffer("{");
		String[] lines = params.split("&");
		for (int i = 0; i < lines.length; i++) {
			String jsonLine = lines[i].replace("=", ":");
			sb.append(jsonLine);
			sb.append(",");
		}
		// Removes the trailing comma. An empty input still gives one empty piece, so "" becomes
		// "{,", then "{", and finally "{}".
		sb.delete(sb.length() - 1, sb.length());
		sb.append("}");
		try {
			JSONObject jsonObject = new JSONObject(sb.toString());
			// optString returns an empty string for absent keys, so a missing field surfaces in
			// the checks below rather than as an exception.
			merNo = jsonObject.optString("s_mer_no");
			goodsId = jsonObject.optString("s_goods_id");
			goodsName = jsonObject.optString("s_goods_name");
			merOrderNo = jsonObject.optString("s_mer_order_no");
			amount = jsonObject.optString("s_amount");
			merOrderDate = jsonObject.optString("s_mer_order_date");
			charSet = jsonObject.optString("s_char_set");
			period = jsonObject.optString("s_period");
			periodUnit = jsonObject.optString("s_period_unit");
			callbackUrl = jsonObject.optString("s_callback_url");
			notifyUrl = jsonObject.optString("s_notify_url");
			serialNumber = jsonObject.optString("s_serial_number");
		} catch (JSONException e) {
			e.printStackTrace();
			// A string that cannot be parsed returns the code 11000 instead of a readable message.
			return "11000";
		}
		// The checks run in order and each later failure overwrites the message, so only the last
		// missing field is reported; when everything is missing, the serial-number message is
		// returned.
		String message = null;

		if (StringUtils.isEmpty(amount)) {
			message = "s_amount 为空";
		} else {
			// Non-digit text makes parseLong throw NumberFormatException, which is not caught
			// here. For example, 150 becomes 1.5 yuan; the limit rejects amounts above 10,000,000
			// yuan, that is, inputs above 1,000,000,000.
			Long temp = Long.valueOf(Long.parseLong(amount));
			amountYuan = temp / 100.0;
			if (amountYuan > 10000000) {
				message = "s_amount 参数长度有误";
			}
		}
		if (StringUtils.isEmpty(callbackUrl)) {
			message = "m_callback_url 为空";
		}

		if (StringUtils.isEmpty(goodsName)) {
			message = "m_goods_name 为空";
		}

		if (StringUtils.isEmpty(merNo)) {
			message = "m_mer_no 为空";
		}

		if (StringUtils.isEmpty(merOrderDate)) {
			message = "m_mer_order_date 为空";
		}
		if (StringUtils.isEmpty(notifyUrl)) {
			message = "m_notify_url 为空";
		}
		if (StringUtils.isEmpty(period)) {
			message = "m_period 为空";
		}
		if (StringUtils.isEmpty(periodUnit)) {
			message = "m_period_unit 为空";
		}
		if (StringUtils.isEmpty(serialNumber)) {
			message = "m_serial_number 为空";
		}

		return message;

	}

	/**
	 * Maps each field back to its s_ key; after a parse, keys that were absent come back as empty
	 * strings, not null.
	 */
	private Map<String, Object> toMap() {
		Map<String, Object> result = new HashMap<String, Object>();
		result.put("s_mer_no", merNo);
		result.put("s_goods_id", goodsId);
		result.put("s_goods_name", goodsName);
		result.put("s_mer_order_no", merOrderNo);
		result.put("s_amount", amount);
		result.put("s_mer_order_date", merOrderDate);
		result.put("s_char_set", charSet);
		result.put("s_period", period); //s_period 订单有效期
		result.put("s_period_unit", periodUnit); //s_period_unit  订单有效期单位
		result.put("s_callback_url", callbackUrl);
		result.put("s_notify_url", notifyUrl);
		result.put("s_serial_number", serialNumber);
		return result;
	}

	
	/**
	 * 参数自检，支付流程
	 */
	private String validate() {
		String message = null;

		if (StringUtils.isEmpty(amount)) {
			message = "s_amount 为空";
		} else {
			Long temp = Long.valueOf(Long.parseLong(amount));
			amountYuan = temp / 100.0;
			if (amountYuan > 10000000) {
				message = "s_amount 参数长度有误";
			}
		}
		if (StringUtils.isEmpty(callbackUrl)) {
			message = "m_callback_url 为空";
		}

		if (StringUtils.isEmpty(goodsName)) {
			message = "m_goods_name 为空";
		}

		if (StringUtils.isEmpty(merNo)) {
			message = "m_mer_no 为空";
		}

		if (StringUtils.isEmpty(merOrderDate)) {
			message = "m_mer_order_date 为空";
		}
		if (StringUtils.isEmpty(notifyUrl)) {
			message = "m_notify_url 为空";
		}
		if (StringUtils.isEmpty(period)) {
			message = "m_period 为空";
		}
		if (StringUtils.isEmpty(periodUnit)) {
			message = "m_period_unit 为空";
		}
		if (StringUtils.isEmpty(serialNumber)) {
			message = "m_serial_number 为空";
		}

		return message;

	}

	/**
	 * @Description: 组装协议参数
	 * @Title: buildAgreementParams
	 */
	public Map<String, Object> buildAgreementParams(String cardNo, String cardName,
			String phoneNo, String sId) {

		// Each call builds a new map. The serial number goes through getSerialNumber, which throws
		// NullPointerException if no parse has set it. The bank account and co-bank code are sent
		// as empty strings, and the confirm type is fixed at 1.
		Map<String, Object> result = new HashMap<String, Object>();
		result.put("s_gatewayjnl_no", getSerialNumber());
		result.put("s_login_name", cardName);
		result.put("l_login_type", phoneNo);
		result.put("s_zpk_pin", sId);
		result.put("l_agrno_confirm_type", "1");
 
		result.put("s_kpay_agrno", cardNo);
		result.put("s_bank_acct_no", "");
		result.put("s_cobank_code", "");
		return result;
	}

	private SimpleDateFormat getDateFormat() {
		return dateFormat;
	}

	private String getMerNo() {
		return merNo;
	}

	private String getGoodsId() {
		return goodsId;
	}

	public String getGoodsName() {
		return goodsName;
	}

	private String getMerOrderNo() {
		return merOrderNo;
	}

	private String getAmount() {
		return amount;
	}

	private String getMerOrderDate() {
		return merOrderDate;
	}

	private String getCharSet() {
		return charSet;
	}

	private String getPeriodUnit() {
		return periodUnit;
	}

	private String getCallbackUrl() {
		return callbackUrl;
	}

	private String getNotifyUrl() {
		return notifyUrl;
	}

	public double getAmountYuan() {
		return amountYuan;
	}

	private String getPeriod() {
		return period;
	}

	/**
	 * Turns journalno: back into journalno=, restoring an = that the = to : replacement in
	 * parseAndValidate changed inside the value, e.g. journalno:123 becomes journalno=123; only
	 * that prefix is restored.
	 */
	public String getSerialNumber() {
		return serialNumber.replace("journalno:", "journalno=");

	}

}
