/*
 * Answers "getHDUserInfo" from the web view's channelId, sId and apiId fields.
 */
package mobile.wonders.octopus.webcontainer;

import mobile.wonders.octopus.webcontainer.jsbridge.CallBackFunction;
import mobile.wonders.octopus.webcontainer.jsbridge.MessageHandler;
import mobile.wonders.octopus.webcontainer.po.HDUserInfo;

final class UserInfoHandler implements MessageHandler {
	final WondersJsWebView jsWebView;

	UserInfoHandler(WondersJsWebView jswebview) {
		jsWebView = jswebview;
	}


	@Override
	public final void handle(String data, CallBackFunction function) {
		jsWebView.functionMap.put("getHDUserInfo", function);
		// A 200 reply carrying all three values needs every one of them to be non-null. Otherwise
		// the reply is 404 with all three fields empty, never a partial set.
		if (jsWebView.channelId != null && jsWebView.sId != null && jsWebView.apiId != null) {
			jsWebView.functionMap.get("getHDUserInfo").onCallBack(jsWebView.gson.toJson(new HDUserInfo("200", "success", jsWebView.channelId, jsWebView.sId, jsWebView.apiId)));
		} else {
			jsWebView.functionMap.get("getHDUserInfo").onCallBack(jsWebView.gson.toJson(new HDUserInfo("404", "获取汇道用户信息失败", "", "", "")));
		}
	}
}
