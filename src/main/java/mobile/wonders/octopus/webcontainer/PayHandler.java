/*
 * Sends the page's payment request to one of two payment methods on the web view.
 * HuidaoJSSDK.getPayType() picks the method, and the raw data string is passed on unchanged.
 */
package mobile.wonders.octopus.webcontainer;

import mobile.wonders.octopus.webcontainer.config.HuidaoJSSDK;
import mobile.wonders.octopus.webcontainer.jsbridge.CallBackFunction;
import mobile.wonders.octopus.webcontainer.jsbridge.MessageHandler;
import mobile.wonders.octopus.webcontainer.po.PayCallBackInfo;
import mobile.wonders.octopus.webcontainer.util.LogUtil;

final class PayHandler implements MessageHandler {

	final WondersJsWebView jsWebView;

	PayHandler(WondersJsWebView wondersjswebview) {
		jsWebView = wondersjswebview;
	}

	@Override
	public final void handle(String data, CallBackFunction callbackfunction) {
		LogUtil.e("payWithYFT data", data);
		// Both payment paths share the "payWithYFT" key, which PayResultCallback also checks. Any
		// other pay type gets an immediate "fail" reply.
		jsWebView.functionMap.put("payWithYFT", callbackfunction);
		switch (HuidaoJSSDK.getPayType()) {
		case HuidaoJSSDK.PAY_TYPE_YFT:
			jsWebView.payWithYFT(data);
			return;

		case HuidaoJSSDK.PAY_TYPE_TYSYT:
			jsWebView.payWithTysyt(data);
			return;

		default:
			jsWebView.functionMap.get("payWithYFT")
					.onCallBack(jsWebView.gson.toJson(new PayCallBackInfo("fail", "不支持的支付渠道！",
							"")));
			return;
		}
	}
}
