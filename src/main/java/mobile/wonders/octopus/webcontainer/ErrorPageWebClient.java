/*
 * Drives the controller's progress bar and error text from WebView page events. The static
 * WondersJsController.needHide flag links the callbacks. An error clears it and shows the error
 * text, and a finished page sets it. The next page start hides the error text only while the flag
 * is set.
 */
package mobile.wonders.octopus.webcontainer;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import mobile.wonders.octopus.webcontainer.util.LogUtil;

final class ErrorPageWebClient extends WebViewClient {

	final WondersJsController controller;

	ErrorPageWebClient(WondersJsController activity) {
		super();
		controller = activity;
	}

	@Override
	public final void onPageFinished(WebView webview, String s) {
		controller.progressBar.setVisibility(View.GONE);
		WondersJsController.needHide = true;
	}

	@Override
	public final void onPageStarted(WebView webview, String s, Bitmap favicon) {
		if (WondersJsController.needHide)
			controller.txtErrorPage.setVisibility(View.GONE);
		controller.progressBar.setVisibility(View.VISIBLE);
		controller.progressBar.setProgress(0);
	}

	@Override
	public final void onReceivedError(WebView webview, int i, String s,
			String s1) {
		controller.progressBar.setVisibility(View.GONE);
		webview.stopLoading();
		webview.clearView();
		// The javascript: URL empties the document body, so only the controller's own error text
		// stays visible.
		webview.loadUrl((new StringBuilder("javascript:document.body.innerHTML=\"")).append("").append("\"").toString());
		LogUtil.e("WondersJsController", "onReceivedError");
		WondersJsController.needHide = false;
		controller.txtErrorPage.setVisibility(View.VISIBLE);
		controller.txtErrorPage.setText("网络请求错误，请稍后重试！");
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView webview, String s) {
		if (controller.mCookieSettingInterface != null) {
			controller.mCookieSettingInterface.setCookie(controller, webview, s);
		}
		// Every link loads inside this same WebView, and the cookie hook runs first when present.
		// Returning true tells WebView the navigation was handled here.
		webview.loadUrl(s);
		return true;
	}
}
