/*
 * Runs on the UI thread after a payment finishes and turns the WDPayResult into a PayCallBackInfo
 * JSON string for the web view's processPayResult. Every branch passes the flag false.
 */
package mobile.wonders.octopus.webcontainer;

import cn.wd.checkout.api.WDPayResult;

import mobile.wonders.octopus.webcontainer.po.PayCallBackInfo;

final class PayResultRunnable
        implements Runnable {

    /**
     * The callback that posted this runnable; it is used only to reach its web view.
     */
    final PayDoneCallback outer;

    private final WDPayResult result;

    PayResultRunnable(PayDoneCallback paramPayDoneCallback, WDPayResult paramWDPayResult) {
        outer=paramPayDoneCallback;
        result=paramWDPayResult;
    }

    @Override
    public final void run() {
        // A null result or a null status is reported as a failure, with a fixed detail string in
        // the third field, instead of being thrown.
        if ((result != null) && (result.getResult() != null)) {
            String status = result.getResult();
            PayCallBackInfo payCallBackInfo;
            // Status matching is exact and case-sensitive. "SUCCESS" maps to success and "CANCEL"
            // to cancel; any other value, for example "FAIL", becomes a failure with the SDK's
            // detail info appended to the message and its error message in the third field.
            if (status.equals("SUCCESS")) {
                payCallBackInfo = new PayCallBackInfo("success", "支付成功！", "");
                String successJson = outer.webView.gson.toJson(payCallBackInfo);
                outer.webView.processPayResult(successJson, false);
            } else if (status.equals("CANCEL")) {
                PayCallBackInfo cancelInfo = new PayCallBackInfo("cancel", "支付取消！", "");
                String cancelResultJsn = outer.webView.gson.toJson(cancelInfo);
                outer.webView.processPayResult(cancelResultJsn, false);
            } else {
                PayCallBackInfo failInfo = new PayCallBackInfo("fail", "支付失败！ " + result.getDetailInfo(), result.getErrMsg());
                String failResultJsn = outer.webView.gson.toJson(failInfo);
                outer.webView.processPayResult(failResultJsn, false);
            }
        } else {
            PayCallBackInfo returnStatusjson = new PayCallBackInfo("fail", "支付失败！", "回调信息为空");
            String resultJsn = outer.webView.gson.toJson(returnStatusjson);
            outer.webView.processPayResult(resultJsn, false);
        }
    }
}
