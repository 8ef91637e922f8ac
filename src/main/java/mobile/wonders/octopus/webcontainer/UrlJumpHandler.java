/*
 * Bridge handler for urlJumpControl. The payload is JSON that Gson parses into UrlInfo, and its
 * url and urlFlag go to the URL-judging provider, whose boolean picks successMsg or errorMsg. With
 * no provider registered, it replies nulInterface before it reads the payload.
 */
package mobile.wonders.octopus.webcontainer;

import mobile.wonders.octopus.webcontainer.jsbridge.CallBackFunction;
import mobile.wonders.octopus.webcontainer.jsbridge.MessageHandler;
import mobile.wonders.octopus.webcontainer.po.UrlInfo;

final class UrlJumpHandler implements MessageHandler {

    final WondersJsWebView webView;

    UrlJumpHandler(WondersJsWebView webView) {
        this.webView = webView;
    }

    @Override
    public final void handle(String urlJumpJson, CallBackFunction paramCallBackFunction) {
        webView.functionMap.put("urlJumpControl", paramCallBackFunction);
        if (webView.mUrlJudgeInterface == null) {
            webView.functionMap.get("urlJumpControl").onCallBack(webView.nulInterface);
        } else {
            if (urlJumpJson != null) {
                // Malformed JSON makes Gson throw here, and the exception leaves this method
                // before any reply is sent.
                UrlInfo urlInf = webView.gson.fromJson(urlJumpJson, UrlInfo.class);
                if (webView.mUrlJudgeInterface.urlJumpProcess(urlInf.getUrl(), urlInf.getUrlFlag())) {
                    webView.functionMap.get("urlJumpControl").onCallBack(webView.successMsg);
                } else {
                    webView.functionMap.get("urlJumpControl").onCallBack(webView.errorMsg);
                }
            }
        }
    }
}
