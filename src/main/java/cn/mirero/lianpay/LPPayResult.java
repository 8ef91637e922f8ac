/*
 * Holds a payment outcome code and message, built through the two-argument constructor and read
 * through its getters.
 */
package cn.mirero.lianpay;

import cn.mirero.processor.ResultInfo;

/**
 * 支付结果：结果码和错误信息
 */
public class LPPayResult implements ResultInfo {

	/**
	 * Compared by value: success here is 99999, not the server's 99999999, and cancel is 0.
	 */
	public static final int RESULT_SUCCESS = 99999;
	public static final int RESULT_CANCEL = 0;
	public static final int RESULT_FAIL = 10000;
	public static final int NET_ERROR = 20000;
	public static final int PARAMS_VIOLATIONS = 12000;
	public static final int PARAMS_NULL = 11000;
	public static final int SERVER_CODE = 30000;

	private String errMsg;// 错误信息
	private int result;// 结果码，取值见上方常量

	private LPPayResult() {
	}

	public LPPayResult(int res, String errMsg) {
		this.result = res;
		this.errMsg = errMsg;
	}

	public int getResult() {
		return result;
	}

	public String getErrMsg() {
		return errMsg;
	}

}
