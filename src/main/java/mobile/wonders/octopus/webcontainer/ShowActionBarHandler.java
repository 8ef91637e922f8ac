/*
 * Bridge handler for showActionBar. It asks the action-bar controller through onActionBarShow and
 * replies successMsg or errorMsg from its boolean, or nulInterface when no controller is
 * registered.
 */
package mobile.wonders.octopus.webcontainer;

import mobile.wonders.octopus.webcontainer.jsbridge.CallBackFunction;
import mobile.wonders.octopus.webcontainer.jsbridge.MessageHandler;

final class ShowActionBarHandler implements MessageHandler {

    final WondersJsWebView webView;

    ShowActionBarHandler(WondersJsWebView webView) {
        this.webView = webView;
    }

    @Override
    public final void handle(String paramString, CallBackFunction paramCallBackFunction) {
        // Storing under a fixed key means that two overlapping calls share one map slot, and the
        // later callback wins.
        webView.functionMap.put("showActionBar", paramCallBackFunction);
        if (webView.mActionBarControllorInterface == null)
            webView.functionMap.get("showActionBar").onCallBack(webView.nulInterface);
        else {
            if (webView.mActionBarControllorInterface.onActionBarShow()) {
                webView.functionMap.get("showActionBar").onCallBack(webView.successMsg);
            } else {
                webView.functionMap.get("showActionBar").onCallBack(webView.errorMsg);
            }
        }
    }
}
