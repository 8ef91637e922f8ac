/*
 * Bridge handler for showTitleBar, on the same action-bar controller as the other bar handlers.
 * The reply follows onTitleBarShow: successMsg, errorMsg, or nulInterface when no controller is
 * set.
 */
package mobile.wonders.octopus.webcontainer;

import mobile.wonders.octopus.webcontainer.jsbridge.CallBackFunction;
import mobile.wonders.octopus.webcontainer.jsbridge.MessageHandler;

final class ShowTitleBarHandler implements MessageHandler {

    final WondersJsWebView webView;

    ShowTitleBarHandler(WondersJsWebView webView) {
        this.webView = webView;
    }

    @Override
    public final void handle(String paramString, CallBackFunction paramCallBackFunction) {
        // The same fixed-key pattern as the other handlers: each call replaces the previous
        // callback stored under this name.
        webView.functionMap.put("showTitleBar", paramCallBackFunction);
        if (webView.mActionBarControllorInterface == null)
            webView.functionMap.get("showTitleBar").onCallBack(webView.nulInterface);
        else {
            if (webView.mActionBarControllorInterface.onTitleBarShow()) {
                webView.functionMap.get("showTitleBar").onCallBack(webView.successMsg);
            } else {
                webView.functionMap.get("showTitleBar").onCallBack(webView.errorMsg);
            }
        }
    }
}
