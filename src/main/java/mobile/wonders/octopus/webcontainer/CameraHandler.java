/*
 * Starts the system camera for the page's "getPictureByCamera" call, using request code
 * CAMERA_SELECT_CODE. No reply is sent from this method.
 */
package mobile.wonders.octopus.webcontainer;

import android.content.Intent;

import mobile.wonders.octopus.webcontainer.constant.CommonConstants;
import mobile.wonders.octopus.webcontainer.jsbridge.CallBackFunction;
import mobile.wonders.octopus.webcontainer.jsbridge.MessageHandler;

final class CameraHandler implements MessageHandler {
	final WondersJsWebView jsWebView;

	CameraHandler(WondersJsWebView jswebview) {
		jsWebView = jswebview;
	}

	@Override
	public final void handle(String s, CallBackFunction callbackfunction) {
		jsWebView.functionMap.put("getPictureByCamera", callbackfunction);
		Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
		// The raw file Uri is kept in the shared fileUri field, while the "output" extra gets
		// getCameraOutputUri's form of it. Only the most recent capture's file is remembered.
		jsWebView.fileUri = jsWebView.getOutputCameraImageFileUri();
		intent.putExtra("output", jsWebView.getCameraOutputUri(jsWebView.fileUri));
		jsWebView.mActivity.startActivityForResult(intent, CommonConstants.CAMERA_SELECT_CODE);
	}
}
