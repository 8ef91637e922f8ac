/*
 * Bridge handler for hideTitleBar. It uses the same action-bar controller, and the reply follows
 * onTitleBarHide: nulInterface when no controller is set, otherwise successMsg or errorMsg.
 */
package mobile.wonders.octopus.webcontainer;

import mobile.wonders.octopus.webcontainer.jsbridge.CallBackFunction;
import mobile.wonders.octopus.webcontainer.jsbridge.MessageHandler;

final class HideTitleBarHandler implements MessageHandler {

    final WondersJsWebView webView;

    HideTitleBarHandler(WondersJsWebView webView) {
        this.webView = webView;
    }

    @Override
    public final void handle(String paramString, CallBackFunction paramCallBackFunction) {
        // Putting the callback in the map and then reading it back means a second call replaces
        // the first caller's entry.
        webView.functionMap.put("hideTitleBar", paramCallBackFunction);
        if (webView.mActionBarControllorInterface == null)
            webView.functionMap.get("hideTitleBar").onCallBack(webView.nulInterface);
        else {
            if (webView.mActionBarControllorInterface.onTitleBarHide()) {
                webView.functionMap.get("hideTitleBar").onCallBack(webView.successMsg);
            } else {
                webView.functionMap.get("hideTitleBar").onCallBack(webView.errorMsg);
            }
        }
    }
}
