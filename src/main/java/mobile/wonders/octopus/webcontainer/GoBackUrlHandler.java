/*
 * Stores the URL sent by the page in the shared goBackUrl field and always replies with
 * successMsg.
 */
package mobile.wonders.octopus.webcontainer;

import mobile.wonders.octopus.webcontainer.jsbridge.CallBackFunction;
import mobile.wonders.octopus.webcontainer.jsbridge.MessageHandler;

final class GoBackUrlHandler implements MessageHandler {

	final WondersJsWebView jsWebView;

	GoBackUrlHandler(WondersJsWebView wondersjswebview) {
		jsWebView = wondersjswebview;
	}

	@Override
	public final void handle(String s, CallBackFunction callbackfunction) {
		jsWebView.functionMap.put("setGoBackUrl", callbackfunction);
		// Null or empty input sets goBackUrl to null, so an empty string is never stored.
		if (s == null || s.equalsIgnoreCase("")) {
			jsWebView.goBackUrl = null;
		} else {
			jsWebView.goBackUrl = s;
		}
		jsWebView.functionMap.get("setGoBackUrl")
				.onCallBack(jsWebView.successMsg);
	}
}
