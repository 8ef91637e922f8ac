/*
 * Turns a payment activity result into a PayCallBackInfo JSON string and passes it to
 * processPayResult. It acts only on YFTPayClient.REQUEST_CODE_PAYMENT, and only while a
 * "payWithYFT" callback is stored.
 */
package mobile.wonders.octopus.webcontainer;

import android.app.Activity;
import android.content.Intent;

import com.belvalin.yftpay.YFTPayClient;

import mobile.wonders.octopus.webcontainer.interfaces.PayCallInfoInterface;
import mobile.wonders.octopus.webcontainer.po.PayCallBackInfo;

final class PayResultCallback implements PayCallInfoInterface {

	final WondersJsWebView jsWebView;

	PayResultCallback(WondersJsWebView jswebview) {
		jsWebView = jswebview;
	}

	@Override
	public final void onPayBack(int requestCode, int resultCode, Intent intent) {
		if (requestCode == YFTPayClient.REQUEST_CODE_PAYMENT) {
			String result = "";
			// On RESULT_OK the pay_result, error_msg and extra_msg extras are forwarded. One
			// specific error_msg value replaces both message fields with that same text.
			// RESULT_CANCELED becomes "cancel", and other result codes produce no reply.
			if (resultCode == Activity.RESULT_OK) {
				result = intent.getExtras().getString("pay_result");
				String errorMsg = intent.getExtras().getString("error_msg");
				String extraMsg = intent.getExtras().getString("extra_msg");
				if (errorMsg != null && errorMsg.equalsIgnoreCase("易支付未安装")) {
					if (jsWebView.functionMap.get("payWithYFT") != null) {
						result = jsWebView.gson.toJson(new PayCallBackInfo(result, "易支付未安装", "易支付未安装"));
						jsWebView.processPayResult(result, true);
					}
				} else if (jsWebView.functionMap.get("payWithYFT") != null) {
					result = jsWebView.gson
							.toJson(new PayCallBackInfo(result, errorMsg, extraMsg));
					jsWebView.processPayResult(result, true);
				}
			} else if (resultCode == Activity.RESULT_CANCELED) {
				if (jsWebView.functionMap.get("payWithYFT") != null) {
					result = jsWebView.gson.toJson(new PayCallBackInfo("cancel", "用户取消",
							""));
					jsWebView.processPayResult(result, true);
				}
			}
		}
	}
}
