/*
 * Starts an openable ACTION_GET_CONTENT request limited to image/jpeg for "getLocalPicture", with
 * request code PICTURE_SELECT_CODE. The picked image is not reported from here.
 */
package mobile.wonders.octopus.webcontainer;

import android.content.Intent;

import mobile.wonders.octopus.webcontainer.constant.CommonConstants;
import mobile.wonders.octopus.webcontainer.jsbridge.CallBackFunction;
import mobile.wonders.octopus.webcontainer.jsbridge.MessageHandler;
import mobile.wonders.octopus.webcontainer.po.FilePathInfo;

final class PicturePickerHandler implements MessageHandler {
	final WondersJsWebView jsWebView;

	PicturePickerHandler(WondersJsWebView jswebview) {
		jsWebView = jswebview;
	}

	@Override
	public final void handle(String s, CallBackFunction callbackfunction) {
		jsWebView.functionMap.put("getLocalPicture", callbackfunction);
		Intent intent = new Intent("android.intent.action.GET_CONTENT");
		intent.addCategory("android.intent.category.OPENABLE");
		intent.setType("image/jpeg");
		try {
			// No chooser is used, and any exception from starting the activity gives a 404 reply
			// with an empty path.
			jsWebView.mActivity.startActivityForResult(intent, CommonConstants.PICTURE_SELECT_CODE);
		} catch (Exception exception) {
			jsWebView.functionMap.get("getLocalPicture")
					.onCallBack(jsWebView.gson.toJson(new FilePathInfo("404", "未安装图片选择器", "")));
		}
	}

}
