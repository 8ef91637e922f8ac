/*
 * Payment response listener that acts only when errorMsg is non-null. It wraps the message as a
 * "fail" PayCallBackInfo, serialises it with the web view's Gson and passes it to processPayResult
 * with the flag true; it never reads errorCode.
 */
package mobile.wonders.octopus.webcontainer;

import com.belvalin.yftpay.callback.IPayResponse;

import mobile.wonders.octopus.webcontainer.po.PayCallBackInfo;

final class PayResponseHandler implements IPayResponse {

    final WondersJsWebView webView;

    PayResponseHandler(WondersJsWebView webView) {
        this.webView = webView;
    }

    @Override
    public final void onResp(String errorCode, String errorMsg) {
        if (errorMsg != null) {
            PayCallBackInfo info = new PayCallBackInfo("fail", errorMsg, "");
            String failResultJson = webView.gson.toJson(info);
            webView.processPayResult(failResultJson, true);
        }
    }
}
