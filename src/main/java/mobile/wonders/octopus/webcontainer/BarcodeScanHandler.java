/*
 * Opens the scanner activity for the page's "getBarcode" call with request code SCAN_CODE. No
 * reply is sent here.
 */
package mobile.wonders.octopus.webcontainer;

import android.content.Intent;

import com.google.zxing.octopus.ScannerActivity;

import mobile.wonders.octopus.webcontainer.constant.CommonConstants;
import mobile.wonders.octopus.webcontainer.jsbridge.CallBackFunction;
import mobile.wonders.octopus.webcontainer.jsbridge.MessageHandler;

final class BarcodeScanHandler implements MessageHandler {
	final WondersJsWebView jsWebView;

	BarcodeScanHandler(WondersJsWebView jswebview) {
		jsWebView = jswebview;
	}

	@Override
	public final void handle(String s, CallBackFunction callbackfunction) {
		// Handle returns before any scan finishes, so the stored callback is the only link back to
		// the page.
		jsWebView.functionMap.put("getBarcode", callbackfunction);
		Intent intent = new Intent(jsWebView.mActivity, ScannerActivity.class);
		jsWebView.mActivity.startActivityForResult(intent, CommonConstants.SCAN_CODE);
	}
}
