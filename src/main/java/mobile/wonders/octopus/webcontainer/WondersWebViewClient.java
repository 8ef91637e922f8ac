/*
 * Drives the container's loading panel and error overlay from page events. A page start shows
 * progress at 0%, a finish hides it, and an error blanks the page and shows the overlay. The
 * static hideFlag links onReceivedError to the next onPageStarted.
 */
package mobile.wonders.octopus.webcontainer;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import mobile.wonders.octopus.webcontainer.util.LogUtil;

final class WondersWebViewClient extends WebViewClient {

    final WondersWebContainer container;

    WondersWebViewClient(WondersWebContainer wondersWebContainer) {
        container = wondersWebContainer;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        LogUtil.e("onPageFinished", "onPageFinished");
        container.layoutProgress.setVisibility(View.GONE);
        //标识页面加载结束，允许错误后提示框，显示
        WondersWebContainer.hideFlag = false;
    }

    @Override
    public final void onPageStarted(WebView view, String url,
                                    Bitmap bitmap) {
        // While the flag is set, the overlay stays up; otherwise a new load hides an overlay left
        // over from an earlier error.
        if (!WondersWebContainer.hideFlag) {
            LogUtil.e("Start hideFlag", String.valueOf(WondersWebContainer.hideFlag));
            container.layoutAlert.setVisibility(View.GONE);
        }
        container.showProgress();
        container.textProgress.setText("0%");
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode,
                                      String description, String failingUrl) {
        view.stopLoading();
        view.clearView();
        // The injected script replaces the document body with an empty string, which wipes
        // whatever the failed load rendered behind the overlay.
        view.loadUrl("javascript:document.body.innerHTML=\"" + ""
                + "\"");
        // keep the error alert visible when the next page load starts
        WondersWebContainer.hideFlag = true;
        LogUtil.e("Error showAlert", "showAlert Called");
        container.showAlert();
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view,
                                                  String paramString) {
        // Every navigation is loaded in this same web view and reported as handled, so links stay
        // inside the container.
        view.loadUrl(paramString);
        return true;
    }
}
