/*
 * Handles the page's "closeWindow" call by passing the host activity to the web view's
 * closePageInterface. It replies with successMsg once onClose returns.
 */
package mobile.wonders.octopus.webcontainer;

import mobile.wonders.octopus.webcontainer.jsbridge.CallBackFunction;
import mobile.wonders.octopus.webcontainer.jsbridge.MessageHandler;
import mobile.wonders.octopus.webcontainer.po.BaseInfo;

final class CloseWindowHandler implements MessageHandler {
	final WondersJsWebView jsWebView;

	CloseWindowHandler(WondersJsWebView jswebview) {
		jsWebView = jswebview;
	}

	@Override
	public final void handle(String s, CallBackFunction callbackfunction) {
		jsWebView.functionMap.put("closeWindow", callbackfunction);
		try {
			if(jsWebView.mActivity != null) {
				// With no close interface set, the page gets the nulInterface reply and nothing
				// closes. A missing activity gives a 404 reply, and any exception thrown by
				// onClose is caught and also reported as 404.
				if (jsWebView.closePageInterface != null) {
					jsWebView.closePageInterface.onClose(jsWebView.mActivity);
					jsWebView.functionMap.get("closeWindow").onCallBack(jsWebView.successMsg);
				}else{
					jsWebView.functionMap.get("closeWindow").onCallBack(jsWebView.nulInterface);
				}
			} else {
				jsWebView.functionMap.get("closeWindow").onCallBack(jsWebView.gson.toJson(new BaseInfo("404", "Activity为空")));
			}
		} catch (Exception e) {
			e.printStackTrace();
			jsWebView.functionMap.get("closeWindow").onCallBack(jsWebView.gson.toJson(new BaseInfo("404", "异常")));
		}

	}

}
