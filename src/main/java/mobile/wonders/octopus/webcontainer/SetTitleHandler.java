/*
 * Bridge handler for setTitle. It passes the raw payload string to the title provider and replies
 * successMsg or errorMsg from the provider's boolean, or nulInterface when no provider is set.
 */
package mobile.wonders.octopus.webcontainer;

import mobile.wonders.octopus.webcontainer.jsbridge.CallBackFunction;
import mobile.wonders.octopus.webcontainer.jsbridge.MessageHandler;

final class SetTitleHandler implements MessageHandler {

    final WondersJsWebView webView;

    SetTitleHandler(WondersJsWebView webView) {
        this.webView = webView;
    }

    @Override
    public final void handle(String paramString, CallBackFunction paramCallBackFunction) {
        // The stored entry is replaced on every call, so only the most recent caller's callback
        // stays reachable by name.
        webView.functionMap.put("setTitle", paramCallBackFunction);
        if (webView.mtitleSettingInterface == null)
            webView.functionMap.get("setTitle").onCallBack(webView.nulInterface);
        else {
            if (webView.mtitleSettingInterface.setTitle(paramString)) {
                webView.functionMap.get("setTitle").onCallBack(webView.successMsg);
            } else {
                webView.functionMap.get("setTitle").onCallBack(webView.errorMsg);
            }
        }
    }
}
