package mobile.wonders.octopus.webcontainer;

import com.belvalin.yftpay.callback.IPayResponse;

import mobile.wonders.octopus.webcontainer.po.PayCallBackInfo;

final class PayResponseHandler implements IPayResponse {

    final WondersJsWebView webView;

    PayResponseHandler(WondersJsWebView webView) {
        this.webView = webView;
    }

    @Override
    public final void onResp(String channel, String errorInfo) {
        if (errorInfo != null) {
            PayCallBackInfo info = new PayCallBackInfo("fail", errorInfo, "");
            String cancelResultJsn = webView.gson.toJson(info);
            webView.processPayResult(cancelResultJsn, true);
        }
    }
}
