/*
 * Opens the dialer filled in with the number the page sends for "phoneCall", then replies with
 * successMsg.
 */
package mobile.wonders.octopus.webcontainer;

import android.content.Intent;
import android.net.Uri;

import mobile.wonders.octopus.webcontainer.jsbridge.CallBackFunction;
import mobile.wonders.octopus.webcontainer.jsbridge.MessageHandler;
import mobile.wonders.octopus.webcontainer.po.BaseInfo;

final class PhoneCallHandler implements MessageHandler {
	final WondersJsWebView jsWebView;

	PhoneCallHandler(WondersJsWebView jswebview) {
		jsWebView = jswebview;
	}

	@Override
	public final void handle(String s, CallBackFunction callbackfunction) {
		jsWebView.functionMap.put("phoneCall", callbackfunction);
		// The number is added to "tel:" as given, so "123" becomes "tel:123". ACTION_DIAL only
		// fills in the dialer and does not place the call. An empty string or a missing activity
		// gives a 404 reply.
		if (jsWebView.mActivity != null && s.length() > 0) {
			Intent intent = new Intent("android.intent.action.DIAL", Uri.parse((new StringBuilder("tel:")).append(s).toString()));
			jsWebView.mActivity.startActivity(intent);
			jsWebView.functionMap.get("phoneCall").onCallBack(jsWebView.successMsg);
		} else {
			jsWebView.functionMap.get("phoneCall")
					.onCallBack(jsWebView.gson.toJson(new BaseInfo("404", "Activity为空")));
		}
	}

}
