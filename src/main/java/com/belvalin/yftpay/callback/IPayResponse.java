/*
 * Callback that receives an error code and an error message, both as strings.
 */
package com.belvalin.yftpay.callback;

/**
 * 支付请求失败时的回调：错误码和错误信息.
 */
public interface IPayResponse {

	void onResp(String error_code, String error_msg);
}
