/*
 * Sends form posts to the payment server and turns the JSON reply into a ResponseResult. post
 * turns the parameter map into strings, hands it with the context to HttpPostClient, and passes
 * the parsed object to ResponseParser. login and PayService.pay both build their URL as BASE_URL
 * plus a relative path, so BASE_URL has to end with a slash.
 */
package cn.mirero.support;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import cn.mirero.processor.ResponseResult;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 支付模块的服务端接口：以HTTPS表单提交，返回 {head:{respCode,respCodeMemo}, body:{...}}.
 */
public final class ApiClient {

	/** 支付服务端地址；系统属性 lianpay.baseUrl 可指向别处（如替身服务） */
	static String BASE_URL = System.getProperty("lianpay.baseUrl", "https://lianpay.example/");
	private static final String LOGIN_PATH = "user/login";

	private ApiClient() {
	}

	/**
	 * 用户登录；成功时 data 为 body（含 userInfo、cardInfos）. 无响应时返回null.
	 */
	public static ResponseResult login(Activity activity, Map<String, Object> params) throws Exception {
		// The body is also copied into data, so callers that read data get the same object.
		ResponseResult result = post(activity, BASE_URL + LOGIN_PATH, params);
		if (result != null) {
			result.data = result.body;
		}
		return result;
	}

	static ResponseResult post(Context context, String url, Map<String, Object> params) throws Exception {
		// LinkedHashMap keeps the caller's parameter order in the submitted form.
		Map<String, String> form = new LinkedHashMap<String, String>();
		for (Map.Entry<String, Object> entry : params.entrySet()) {
			Object value = entry.getValue();
			// Null values are sent as empty strings, and all other values use String.valueOf.
			form.put(entry.getKey(), value == null ? "" : String.valueOf(value));
		}
		String response = HttpPostClient.postFormWithContext(url, form, context);
		// An empty or null response returns null instead of a parse error; a non-empty reply that
		// is not valid JSON still throws JSONException.
		if (TextUtils.isEmpty(response)) {
			return null;
		}
		return ResponseParser.parseResponse(new JSONObject(response));
	}
}
