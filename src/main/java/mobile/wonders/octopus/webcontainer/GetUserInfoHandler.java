/*
 * Answers the page's getUserInfo bridge call. It stores the callback under that name in the web
 * view's shared functionMap, then replies at once: nulInterface when no provider is registered,
 * the provider's user info when it returns one, and errorMsg when it returns null.
 */
package mobile.wonders.octopus.webcontainer;

import mobile.wonders.octopus.webcontainer.jsbridge.CallBackFunction;
import mobile.wonders.octopus.webcontainer.jsbridge.MessageHandler;
import mobile.wonders.octopus.webcontainer.util.LogUtil;

final class GetUserInfoHandler implements MessageHandler {

    final WondersJsWebView webView;

    GetUserInfoHandler(WondersJsWebView webView) {
        this.webView = webView;
    }

    @Override
    public final void handle(String paramString, CallBackFunction paramCallBackFunction) {
        webView.functionMap.put("getUserInfo", paramCallBackFunction);
        if (webView.mUserInfoInterface == null)
            webView.functionMap.get("getUserInfo").onCallBack(webView.nulInterface);
        else {
            // The result is also kept in webView.userInfo, and the provider is asked again on
            // every call, so a changed login shows up on the next request.
            webView.userInfo = webView.mUserInfoInterface.getUserInfo();
            if (webView.userInfo != null) {
                LogUtil.e("userinfo", webView.userInfo);
                webView.functionMap.get("getUserInfo").onCallBack(webView.userInfo);
            } else {
                webView.functionMap.get("getUserInfo").onCallBack(webView.errorMsg);
            }
        }
    }
}
