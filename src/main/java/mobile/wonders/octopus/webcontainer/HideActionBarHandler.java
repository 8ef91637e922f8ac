/*
 * Bridge handler for hideActionBar. It stores the callback in functionMap and replies at once:
 * nulInterface if no action-bar controller is set, otherwise successMsg or errorMsg according to
 * the boolean that onActionBarHide returns.
 */
package mobile.wonders.octopus.webcontainer;

import mobile.wonders.octopus.webcontainer.jsbridge.CallBackFunction;
import mobile.wonders.octopus.webcontainer.jsbridge.MessageHandler;

final class HideActionBarHandler implements MessageHandler {

    final WondersJsWebView webView;

    HideActionBarHandler(WondersJsWebView webView) {
        this.webView = webView;
    }

    @Override
    public final void handle(String paramString, CallBackFunction paramCallBackFunction) {
        // Each call overwrites the map entry, so only the latest callback for this name stays
        // reachable.
        webView.functionMap.put("hideActionBar", paramCallBackFunction);
        if (webView.mActionBarControllorInterface == null)
            webView.functionMap.get("hideActionBar").onCallBack(webView.nulInterface);
        else {
            if (webView.mActionBarControllorInterface.onActionBarHide()) {
                webView.functionMap.get("hideActionBar").onCallBack(webView.successMsg);
            } else {
                webView.functionMap.get("hideActionBar").onCallBack(webView.errorMsg);
            }
        }
    }
}
