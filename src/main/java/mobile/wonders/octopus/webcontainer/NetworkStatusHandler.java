/*
 * Reports connectivity for "getNetworkStatus" using NetworkUtil. It checks isConnected first, then
 * maps the network type to a label kept in the shared networkType field. The reply is a
 * NetworkStatusInfo serialized with Gson.
 */
package mobile.wonders.octopus.webcontainer;

import mobile.wonders.octopus.webcontainer.jsbridge.CallBackFunction;
import mobile.wonders.octopus.webcontainer.jsbridge.MessageHandler;
import mobile.wonders.octopus.webcontainer.po.NetworkStatusInfo;
import mobile.wonders.octopus.webcontainer.util.NetworkUtil;

final class NetworkStatusHandler implements MessageHandler {
	final WondersJsWebView jsWebView;

	NetworkStatusHandler(WondersJsWebView jswebview) {
		jsWebView = jswebview;
	}

	@Override
	public final void handle(String s, CallBackFunction callbackfunction) {
		jsWebView.functionMap.put("getNetworkStatus", callbackfunction);
		// With no host activity the check cannot run, and the page gets the same 404 reply as with
		// no connection.
		if (jsWebView.mActivity != null) {
			if (NetworkUtil.isConnected(jsWebView.mActivity)) {
				// TYPE_WIFI gives "wifi" and TYPE_MOBILE gives "3G" for any mobile generation. Any
				// other type gives "disconnect", while the reply still carries 200 and true.
				switch (NetworkUtil.getNetworkType(jsWebView.mActivity)) {
				case NetworkUtil.TYPE_WIFI:
					jsWebView.networkType = "wifi";
					break;

				case NetworkUtil.TYPE_MOBILE:
					jsWebView.networkType = "3G";
					break;

				default:
					jsWebView.networkType = "disconnect";
					break;
				}
				jsWebView.functionMap.get("getNetworkStatus")
						.onCallBack(jsWebView.gson.toJson(new NetworkStatusInfo("200",
								"请求成功", true, jsWebView.networkType)));
			} else {
				jsWebView.functionMap.get("getNetworkStatus")
						.onCallBack(jsWebView.gson.toJson(new NetworkStatusInfo("404", "请求失败", false, "未连接")));
			}
		} else {
			jsWebView.functionMap.get("getNetworkStatus")
					.onCallBack(jsWebView.gson.toJson(new NetworkStatusInfo("404", "请求失败",false, "未连接")));
		}
	}
}
