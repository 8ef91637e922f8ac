/*
 * Bridge handler for openApp. When an open-app provider is registered, it passes the provider the
 * activity, the raw page payload and the stored callback, and the provider replies itself.
 * Otherwise it replies nulInterface at once.
 */
package mobile.wonders.octopus.webcontainer;

import mobile.wonders.octopus.webcontainer.jsbridge.CallBackFunction;
import mobile.wonders.octopus.webcontainer.jsbridge.MessageHandler;

final class OpenAppHandler implements MessageHandler {

    final WondersJsWebView webView;

    OpenAppHandler(WondersJsWebView webView) {
        this.webView = webView;
    }

    @Override
    public final void handle(String paramString, CallBackFunction paramCallBackFunction) {
        webView.functionMap.put("openApp",paramCallBackFunction);
        if(webView.mOpenAppInterface!=null){
            webView.mOpenAppInterface.onOpenApp(webView.mActivity,paramString,webView.functionMap.get("openApp"));
        }else {
            webView.functionMap.get("openApp").onCallBack(webView.nulInterface);
        }
    }
}
