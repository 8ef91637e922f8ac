/*
 * Sends a payment request off the main thread and routes the reply. In the background it builds a
 * random nonce and a millisecond timestamp, encrypts appid+nonce+timestamp as the signature, and
 * POSTs the order fields to the service URL. Back on the main thread, failures are reported
 * through the static listener. A success whose data.channel matches the requested channel opens
 * WXPayEntryActivity with that data. errorJson is created in onPreExecute, so the background
 * failure paths can fill and return it.
 */
package com.belvalin.yftpay.request;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.AsyncTask;

import com.belvalin.yftpay.YFTPayClient;
import com.belvalin.yftpay.entities.PayEntity;
import com.belvalin.yftpay.utils.LogUtil;
import com.belvalin.yftpay.utils.ServiceClient;

import java.io.IOException;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.security.SecureRandom;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 执行支付网络请求
 */
public final class PayTask2 extends AsyncTask<PayEntity, String, JSONObject> {

	/**
	 * Set in the background from the first parameter and read later in onPostExecute to compare
	 * channels.
	 */
	private PayEntity entity = null;
	private String errorMsg = "";
	private JSONObject errorJson = null;

	@Override
	protected JSONObject doInBackground(PayEntity... params) {
		return requestPayment(params);
	}

	@Override
	protected void onPostExecute(JSONObject result) {
		JSONObject dataJson;
		try {

			// A null result comes from an IOException that is neither of the two handled types,
			// because requestPayment then returns null.
			if ((result == null) || !result.getBoolean("success")) {

				if (result != null) {
					// A failure reply without these keys throws JSONException, which the outer
					// catch turns into a listener call with the exception message.
					String error_code = result.getString("error_code");
					String error_msg = result.getString("error_msg");
					YFTPayClient.getOnResponse().onResp(error_code, error_msg);
				} else {
					YFTPayClient.getOnResponse().onResp("net error", errorMsg);
				}
			} else {
				dataJson = result.optJSONObject("data");
				// The comparison ignores case, so "WX" and "wx" count as a match.
				if (!dataJson.getString("channel").equalsIgnoreCase(
						entity.getChannel())) {
					YFTPayClient.getOnResponse().onResp(
							"1000",
							"请求支付渠道与返回支付渠道不符"
									);
					return;
				}
				Intent intent = new Intent();
				String ThisPACKAGE = YFTPayClient.getInstance().getCtx()
						.getPackageName();
				ComponentName componentName = new ComponentName(ThisPACKAGE,
						ThisPACKAGE + ".wxapi.WXPayEntryActivity");
				intent.setComponent(componentName);
				intent.putExtra(
						"com.belvalin.yftpay.YFTPayActivity.PAY_REQUEST_RESULT",
						dataJson.toString());
				((Activity) YFTPayClient.getInstance().getCtx())
						.startActivityForResult(intent,
								YFTPayClient.REQUEST_CODE_PAYMENT);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			YFTPayClient.getOnResponse().onResp(e.getLocalizedMessage(),
					e.getMessage());
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		this.errorJson = new JSONObject();
	}

	/**
	 * 发送支付请求
	 */
	private JSONObject requestPayment(PayEntity... entities) {
		// Only the first entity is used, and it is stored for onPostExecute.
		this.entity = entities[0];
		String charList = "abcdefghijklmnopqrstuvwxyz1234567890";
		StringBuffer random = new StringBuffer();
		Random r = new SecureRandom();
		// Builds 32 characters drawn from a 36-symbol alphabet with SecureRandom.
		for (int i = 0; i < 32; i++) {
			int position = r.nextInt(charList.length());
			random.append(charList.substring(position, position + 1));
		}
		String nonce = random + "";
		String timestamp = String.valueOf(System.currentTimeMillis());
		String signText = "";
		try {
			// The key is reloaded from the current static on every request, so a later init takes
			// effect on the next payment.
			YFTPayClient
					.getInstance()
					.getAes()
					.setKey(YFTPayClient.getAesKey().toCharArray());
			// For example, appid "A", nonce "ab…" and timestamp "123" give "Aab…123", which is
			// then encrypted.
			signText = YFTPayClient.getAppId() + nonce + timestamp;
			signText = YFTPayClient.getInstance().encrypt(signText);
			if (LogUtil.DEBUG) {
				LogUtil.d(signText);
			}
		} catch (Exception e) {
			e.printStackTrace();
			try {
				errorJson.put("error_code", "encrypt error");
				errorJson.put("error_msg", "加密密钥不能为空");
				errorJson.put("success", false);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			return errorJson;
		}

		ServiceClient sc = new ServiceClient(YFTPayClient.getServiceApiUrl(),
				ServiceClient.RequestMethod.POST);

		sc.addParam("order_no", entity.getOrder_no());
		sc.addParam("appid", YFTPayClient.getAppId());
		sc.addParam("channel", entity.getChannel());

		sc.addParam("amount", entity.getAmount());
		// Optional fields are sent only when they are non-null and non-empty.
		if (entity.getSubject() != null
				&& !entity.getSubject().equalsIgnoreCase("")) {
			sc.addParam("subject", entity.getSubject());
		}
		if (entity.getBody() != null && !entity.getBody().equalsIgnoreCase("")) {
			sc.addParam("body", entity.getBody());
		}
		if (entity.getOpen_id() != null
				&& !entity.getOpen_id().equalsIgnoreCase("")) {
			sc.addParam("open_id", entity.getOpen_id());
		}
		if (entity.getDescription() != null
				&& !entity.getDescription().equalsIgnoreCase("")) {
			sc.addParam("description", entity.getDescription());
		}
		sc.addParam("nonce", nonce);
		sc.addParam("timestamp", timestamp);
		sc.addParam("sign", signText);
		try {
			return sc.requestJson();
		} catch (IOException e) {
			e.printStackTrace();
			// Only unknown-host and refused-connection errors get their own messages; other
			// IOExceptions fall through to return null.
			if (e instanceof UnknownHostException) {
				try {
					errorJson.put("error_code", "net error");
					errorJson.put("error_msg", "网络连接错误");
					errorJson.put("success", false);
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				return errorJson;
			} else if (e instanceof ConnectException) {
				try {
					errorJson.put("error_code", "net error");
					errorJson.put("error_msg", "没有网络链接");
					errorJson.put("success", false);
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				return errorJson;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			try {
				errorJson.put("error_code", "data error");
				errorJson.put("error_msg", "数据解析异常");
				errorJson.put("success", false);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			return errorJson;
		}
		return null;
	}
}
