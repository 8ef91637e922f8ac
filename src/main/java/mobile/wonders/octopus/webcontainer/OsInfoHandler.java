/*
 * Answers "checkOS" right away with an OSInfo carrying 200 and "android". The argument is ignored,
 * so the reply never changes.
 */
package mobile.wonders.octopus.webcontainer;

import mobile.wonders.octopus.webcontainer.jsbridge.CallBackFunction;
import mobile.wonders.octopus.webcontainer.jsbridge.MessageHandler;
import mobile.wonders.octopus.webcontainer.po.OSInfo;

final class OsInfoHandler implements MessageHandler {
	final WondersJsWebView jsWebView;

	OsInfoHandler(WondersJsWebView jswebview) {
		jsWebView = jswebview;
	}

	@Override
	public final void handle(String s, CallBackFunction callbackfunction) {
		jsWebView.functionMap.put("checkOS", callbackfunction);
		jsWebView.functionMap.get("checkOS")
				.onCallBack(jsWebView.gson.toJson(new OSInfo("200", "success", "android")));
	}

}
