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
	public final void onPayBack(int i, int j, Intent intent) {
		if (i == YFTPayClient.REQUEST_CODE_PAYMENT) {
			String s = "";
			if (j == Activity.RESULT_OK) {
				s = intent.getExtras().getString("pay_result");
				String s1 = intent.getExtras().getString("error_msg");
				String s2 = intent.getExtras().getString("extra_msg");
				if (s1 != null && s1.equalsIgnoreCase("易支付未安装")) {
					if (jsWebView.functionMap.get("payWithYFT") != null) {
						s = jsWebView.gson.toJson(new PayCallBackInfo(s, "易支付未安装", "易支付未安装"));
						jsWebView.processPayResult(s, true);
					}
				} else if (jsWebView.functionMap.get("payWithYFT") != null) {
					s = jsWebView.gson
							.toJson(new PayCallBackInfo(s, s1, s2));
					jsWebView.processPayResult(s, true);
				}
			} else if (j == Activity.RESULT_CANCELED) {
				if (jsWebView.functionMap.get("payWithYFT") != null) {
					s = jsWebView.gson.toJson(new PayCallBackInfo("cancel", "用户取消",
							""));
					jsWebView.processPayResult(s, true);
				}
			}
		}
	}
}
