/*
 * Submits a quick-pay request by posting the parameters to pay/kpay on the same server as
 * ApiClient, reusing its form encoding and response parsing.
 */
package cn.mirero.support;

import android.app.Activity;

import cn.mirero.processor.ResponseResult;

import java.util.Map;

/**
 * 快捷支付接口.
 */
public final class PayService {

	private static final String PAY_PATH = "pay/kpay";

	private PayService() {
	}

	/**
	 * 提交支付；无响应时返回null.
	 */
	public static ResponseResult pay(Activity activity, Map<String, Object> params) throws Exception {
		return ApiClient.post(activity, ApiClient.BASE_URL + PAY_PATH, params);
	}
}
