/*
 * Receives the checkout SDK's completion result, casts it to WDPayResult, and posts a
 * PayResultRunnable to the UI thread so the page is answered there.
 */
package mobile.wonders.octopus.webcontainer;

import cn.wd.checkout.api.WDCallBack;
import cn.wd.checkout.api.WDPayResult;
import cn.wd.checkout.api.WDResult;

final class PayDoneCallback implements WDCallBack {

    final WondersJsWebView webView;

    PayDoneCallback(WondersJsWebView webView) {
        this.webView = webView;
    }

    @Override
    public final void done(WDResult wdResult) {
        WDPayResult result = (WDPayResult) wdResult;
        webView.mActivity.runOnUiThread(new PayResultRunnable(this, result));
    }
}
